/*
 * Retrofit interface for two POST calls to the mobile API gateway; each suspends and returns the
 * raw Response, so SignInRemoteDataSource interprets status codes.
 */
package signin

import com.zenterel.core.entities.ConnectListInfoResponse
import com.zenterel.core.entities.GetConnectInfoRequest
import com.zenterel.core.entities.SendConfirmationMailRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface ApigwService {
    @POST("zenterel.mobile.v1/MobileService/GetConnectionInfo")
    suspend fun getConnectionInfo(@Body data: GetConnectInfoRequest): Response<ConnectListInfoResponse>
    /**
     * Response<Void> has no body, so only the status code tells callers the outcome.
     */
    @POST("zenterel.mobile.v1/MobileService/SendConfirmationEmail")
    suspend fun sendConfirmationEmail(@Body data: SendConfirmationMailRequest): Response<Void>
}
