/*
 * Callable wrapper for a refresh-token grant: the request is captured at construction, and each
 * invocation posts it again through the data source's ConnectService.
 */
package signin

import com.zenterel.core.entities.ConnectDataResponse
import com.zenterel.core.entities.ConnectRefreshTokenDataRequest
import retrofit2.Response

class RefreshTokenLogin(
    private val signInSource: SignInRemoteDataSource,
    private val request: ConnectRefreshTokenDataRequest
) {
    suspend operator fun invoke(): Response<ConnectDataResponse> {
        return signInSource.service.refreshToken(request)
    }
}
