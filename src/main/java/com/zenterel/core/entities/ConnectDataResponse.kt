package com.zenterel.core.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Tokens from Connect's oauth2/v1/token; a refresh may leave the refresh token out. */
@Serializable
data class ConnectDataResponse(
    @SerialName("access_token") val accessToken: String,
    @SerialName("expires_in") val expiresIn: Int = 0,
    @SerialName("refresh_token") val refreshToken: String = "",
    @SerialName("token_type") val tokenType: String = ""
)
