/*
 * Supplies one shared ConnectInfo whose strings are empty, whose provider is null and whose two
 * Boolean flags are false.
 */
package app.model

object ConnectInfoDefaults {
    val DEFAULT = ConnectInfo(
        organizationDomain = "",
        provider = null,
        canConnect = false,
        entityName = "",
        entityLogo = "",
        entityColor = "",
        jtConnectHasSSO = false
    )
}
