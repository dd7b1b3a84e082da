package com.zenterel.core.entities

import app.model.VersionStatusCode
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * version_status must decode as VersionStatusCode; geoip_country_code also accepts JSON null.
 */
@Serializable
data class SplashConfigResponse(
    @SerialName("version_status") val version_status: VersionStatusCode,
    @SerialName("geoip_country_code") val geoip_country_code: String?
)
