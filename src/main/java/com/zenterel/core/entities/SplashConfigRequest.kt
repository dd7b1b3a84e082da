package com.zenterel.core.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Neither field has a default, so decoding fails if either key is missing.
 */
@Serializable
data class SplashConfigRequest(
    val os: Int,
    @SerialName("app_version") val app_version: String
) {
    // Requests built by the app always send os = 1; the field stays required when decoding.
    constructor(app_version: String) : this(1, app_version)
}
