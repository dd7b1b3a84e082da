/*
 * Turns the remote splash config into a SplashConfig and keeps the first successful result in
 * memory. Later calls return that cached value for any configKey. A failed result is not cached,
 * so the next call goes back to the network.
 */
package app.splash

import app.api.Result
import app.model.SplashConfig
import app.model.VersionStatusCode
import app.model.VersionStatus
import app.util.mapSuccess

class SplashRepository(private val splashRemoteDataSource: SplashRemoteDataSource) {
    /**
     * Null until the first success; never cleared afterwards.
     */
    private var cachedResult: Result.Success<SplashConfig>? = null

    suspend fun getSplashConfig(configKey: String): Result<SplashConfig> =
        cachedResult
            ?: splashRemoteDataSource.getSplashConfig(configKey).mapSuccess {
                SplashConfig(
                    versionStatus = when (it.version_status) {
                        VersionStatusCode.VERSION_STATUS_UPDATE_AVAILABLE -> VersionStatus.UPDATE_AVAILABLE
                        VersionStatusCode.VERSION_STATUS_UPDATE_REQUIRED -> VersionStatus.UPDATE_REQUIRED
                        else -> VersionStatus.UP_TO_DATE
                    },
                    geoIpCountryCode = it.geoip_country_code
                )
            }.also {
                if (it is Result.Success) {
                    cachedResult = it
                }
            }
}
