/*
 * Retrofit interface for the OAuth2 connect server: three token grants, user info and token
 * introspection, each a suspend call returning the raw Response for the data source to wrap.
 */
package signin

import com.zenterel.core.entities.ConnectByPassWithPasswordDataRequest
import com.zenterel.core.entities.ConnectCodeDataRequest
import com.zenterel.core.entities.ConnectDataResponse
import com.zenterel.core.entities.ConnectRefreshTokenDataRequest
import com.zenterel.core.entities.ConnectUserInfoResponse
import com.zenterel.network.repository.login.introspection.IntrospectionBody
import com.zenterel.network.repository.login.introspection.IntrospectionResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface ConnectService {
    /**
     * Code, password and refresh grants all post to this one endpoint and differ only in body
     * type, so callers must pick the method that matches their request.
     */
    @POST("oauth2/v1/token")
    suspend fun loginWithCode(@Body data: ConnectCodeDataRequest): Response<ConnectDataResponse>

    @POST("oauth2/v1/token")
    suspend fun loginWithPassword(@Body data: ConnectByPassWithPasswordDataRequest): Response<ConnectDataResponse>

    @POST("oauth2/v1/token")
    suspend fun refreshToken(@Body data: ConnectRefreshTokenDataRequest): Response<ConnectDataResponse>

    /**
     * The caller passes the full header value; ConnectUserInfoFetch adds the "Bearer " prefix
     * before the access token.
     */
    @GET("oauth2/v1/userinfo")
    suspend fun getUserInfo(@Header("Authorization") token: String): Response<ConnectUserInfoResponse>

    /**
     * Introspection sends the token in a JSON body, with a separate Authorization value supplied
     * by shouldUpdateScope's caller.
     */
    @Headers("Content-Type: application/json")
    @POST("oauth2/v1/introspection")
    suspend fun introspect(
        @Header("Authorization") authorization: String,
        @Body introspectionBody: IntrospectionBody
    ): Response<IntrospectionResponse>
}
