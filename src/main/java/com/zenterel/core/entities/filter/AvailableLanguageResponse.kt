/*
 * Holds a language code and its display name, decoded with kotlinx.serialization.
 */
package com.zenterel.core.entities.filter

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AvailableLanguageResponse(

    @SerialName("code")
    val code: String,

    @SerialName("name")
    val name: String
)
