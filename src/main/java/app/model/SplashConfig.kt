/*
 * Pairs a VersionStatus with a geo-IP country code that may be null.
 */
package app.model

data class SplashConfig(
    val versionStatus: VersionStatus,
    val geoIpCountryCode: String?
)
