/*
 * Serializable owner record shaped like PartnerResponse without url; absent keys decode as null.
 */
package com.zenterel.core.entities.event

import kotlinx.serialization.Serializable

@Serializable
data class SchoolOwnerResponse(
    val id: String? = null,
    val name: String? = null,
    val logo_url: String? = null,
)
