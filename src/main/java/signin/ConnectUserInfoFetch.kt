/*
 * Captures an access token and, when invoked, fetches user info, forming the Authorization header
 * as "Bearer " plus the token.
 */
package signin

import com.zenterel.core.entities.ConnectUserInfoResponse
import retrofit2.Response

class ConnectUserInfoFetch(private val signInSource: SignInRemoteDataSource, private val accessToken: String) {
    suspend operator fun invoke(): Response<ConnectUserInfoResponse> {
        return signInSource.service.getUserInfo("Bearer $accessToken")
    }
}
