/*
 * Serializable partner record; all four fields default to null, so absent keys still decode.
 */
package com.zenterel.core.entities.event

import kotlinx.serialization.Serializable

@Serializable
data class PartnerResponse(
    val id: String? = null,
    val name: String? = null,
    val logo_url: String? = null,
    val url: String? = null,
)
