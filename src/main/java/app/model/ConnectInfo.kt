/*
 * Holds connect settings for an organization domain; provider is the only field that may be null.
 */
package app.model

data class ConnectInfo(
    val organizationDomain: String,
    val provider: String?,
    val canConnect: Boolean,
    val entityName: String,
    val entityLogo: String,
    val entityColor: String,
    val jtConnectHasSSO: Boolean
)
