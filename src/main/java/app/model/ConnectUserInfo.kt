/*
 * Holds an email, a family name and a given name, each of which may be null.
 */
package app.model

data class ConnectUserInfo(
    val email: String?,
    val familyName: String?,
    val givenName: String?
)
