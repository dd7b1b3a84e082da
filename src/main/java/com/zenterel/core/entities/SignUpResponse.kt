package com.zenterel.core.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The new account's access token and the refresh token stored beside it. */
@Serializable
data class SignUpResponse(
    @SerialName("token") val token: String,
    @SerialName("refresh_token") val password: String
)
