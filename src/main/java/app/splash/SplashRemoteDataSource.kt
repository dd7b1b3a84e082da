/*
 * Wraps the config key in a request and passes the call through getMobileApiResult from
 * BaseDataSource.
 */
package app.splash

import app.network.BaseDataSource
import com.zenterel.core.entities.SplashConfigRequest

class SplashRemoteDataSource(
    private val service: SplashAPI
) : BaseDataSource() {

    suspend fun getSplashConfig(configKey: String) =
        getMobileApiResult {
            service.fetchConfig(SplashConfigRequest(configKey))
        }

    companion object
}
