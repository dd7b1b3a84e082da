/*
 * Request bodies for Connect's token endpoint, written as kotlinx.serialization data classes. Each
 * class has a default grant type, so callers pass only the credentials.
 */
package com.zenterel.core.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The three bodies of Connect's oauth2/v1/token, told apart by their grant type. */
@Serializable
data class ConnectCodeDataRequest(
    @SerialName("code") val code: String,
    @SerialName("grant_type") val grantType: String = "authorization_code"
)

/**
 * Password grant: email is serialized as "username", and the code property as
 * "organization_domain".
 */
@Serializable
data class ConnectByPassWithPasswordDataRequest(
    @SerialName("username") val email: String,
    @SerialName("password") val password: String,
    @SerialName("organization_domain") val code: String,
    @SerialName("grant_type") val grantType: String = "password"
)

/**
 * Refresh grant: carries only the stored refresh token besides the grant type.
 */
@Serializable
data class ConnectRefreshTokenDataRequest(
    @SerialName("refresh_token") val refreshToken: String,
    @SerialName("grant_type") val grantType: String = "refresh_token"
)
