/*
 * Retrofit suspend POST that sends a SplashConfigRequest with a custom JSON content type. It
 * returns the raw Response, so callers can check the status.
 */
package app.splash

import com.zenterel.core.entities.SplashConfigRequest
import com.zenterel.core.entities.SplashConfigResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface SplashAPI {
    @Headers("Content-Type: application/vnd.examplecorp.v1+jsonpb")
    @POST("examplecorp.mobile.v1/MobileService/Config")
    suspend fun fetchConfig(
        @Body request: SplashConfigRequest
    ): Response<SplashConfigResponse>
}
