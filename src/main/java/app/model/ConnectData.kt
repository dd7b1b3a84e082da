/*
 * Holds an access token, refresh token and token type, plus an integer lifespan.
 */
package app.model

data class ConnectData(
    val accessToken: String,
    val lifespan: Int,
    val refreshToken: String,
    val tokenType: String
)
