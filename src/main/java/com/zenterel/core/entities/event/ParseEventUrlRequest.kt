/*
 * Serializable request body carrying one URL string to be parsed.
 */
package com.zenterel.core.entities.event

import kotlinx.serialization.Serializable

@Serializable
data class ParseEventUrlRequest(
    val url: String,
)
