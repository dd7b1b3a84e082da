/*
 * Wraps one authorization-code token request as a callable: the request is captured at
 * construction and sent through the data source's ConnectService on each invocation.
 */
package signin

import com.zenterel.core.entities.ConnectCodeDataRequest
import com.zenterel.core.entities.ConnectDataResponse
import retrofit2.Response

class CodeLogin(
    private val signInSource: SignInRemoteDataSource,
    private val request: ConnectCodeDataRequest
) {
    suspend operator fun invoke(): Response<ConnectDataResponse> {
        return signInSource.service.loginWithCode(request)
    }
}
