package com.zenterel.core.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * version_status must decode as VersionStatusResponse; geoip_country_code also accepts JSON null.
 */
@Serializable
data class SplashConfigResponse(
    @SerialName("version_status") val version_status: VersionStatusResponse,
    @SerialName("geoip_country_code") val geoip_country_code: String?
)
