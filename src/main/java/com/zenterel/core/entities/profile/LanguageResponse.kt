/*
 * Decodes a language entry's code and level from JSON, and a missing key leaves that field null.
 */
package com.zenterel.core.entities.profile

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LanguageResponse(
    @SerialName("code") val code: String? = null,
    @SerialName("level") val level: String? = null
)
