/*
 * Retrofit interface for the two session endpoints. Both POST a JSON body and return the raw
 * Response wrapping EmptyJson, so callers judge success from the HTTP status rather than from a
 * body.
 */
package app.session

import com.zenterel.core.entities.EmptyJson
import com.zenterel.core.entities.TokenToSessionRequest
import com.zenterel.network.repository.tokentosession.SessionRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface SessionApi {
    @POST("v3/token_to_session")
    suspend fun tokenToSession(@Body body: TokenToSessionRequest): Response<EmptyJson>

    @POST("v3/session")
    @Headers("Content-Type: application/json")
    suspend fun createSession(@Body body: SessionRequest): Response<EmptyJson>
}
