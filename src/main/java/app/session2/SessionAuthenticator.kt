/*
 * Recovers from HTTP 401 responses by refreshing credentials and returning a retry request. OkHttp
 * calls authenticate, which takes a lock, reads the stored refresh token, exchanges it through
 * SignInRepository and stores the new tokens in UserAuthenticator. It then calls addSessionToken
 * to build the retry. Returning null tells OkHttp to give up and deliver the 401.
 */
package app.session2

import app.api.Result
import app.session.TokenToSessionRepository
import com.zenterel.core.authentication.UserAuthenticator
import com.zenterel.network.repository.tokentosession.SessionRequest
import extensions.isNotNullOrEmpty
import java.net.HttpURLConnection
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import logging.Logger
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.Route
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import signin.SignInRepository

class SessionAuthenticator : Authenticator, KoinComponent {

    companion object {}

    private val authenticator: UserAuthenticator by inject()

    private val refreshService: SignInRepository by inject()

    private val sessionRepository: TokenToSessionRepository by inject()

    private val json: Json = Json {}

    override fun authenticate(route: Route?, response: Response): Request? {
        // Responses from the connect host are excluded, so a 401 from that host starts no refresh.
        if (response.code == HttpURLConnection.HTTP_UNAUTHORIZED && !response.request.url.toString().startsWith("https://connect.zenterel.com/")) {
            // The lock makes concurrent 401s on this instance refresh one after another.
            synchronized(this) {
                val refreshToken: String? = try {
                    Logger.log("Retrieving refreshToken")
                    authenticator.accountManager.getUserData(
                        authenticator.getAccount(),
                        authenticator.refreshTokenKey
                    )
                } catch (exception: IllegalArgumentException) {
                    Logger.logError(exception)
                    null
                } catch (exception: RuntimeException) {
                    Logger.logError(exception)
                    null
                }
                if (isNotNullOrEmpty(refreshToken)) {
                    // authenticate must return synchronously, so runBlocking holds the OkHttp
                    // thread until the refresh finishes.
                    val connectResult = runBlocking { refreshService.refreshToken(refreshToken!!) }
                    if (connectResult is Result.Success) {
                        val data = connectResult.data
                        if (isNotNullOrEmpty(data.accessToken)) {
                            // If the new refresh token is empty, null is passed instead.
                            authenticator.refreshCredentials(
                                data.accessToken!!,
                                if (isNotNullOrEmpty(data.refreshToken)) data.refreshToken else null
                            )
                            return addSessionToken(response, connectResult.data.accessToken)
                        } else {
                            return null
                        }
                    }
                }
            }
        }
        // Reached for other status codes, the connect host, a missing token or a failed refresh.
        return null
    }

    /**
     * For the mobile API path, rewrites the JSON body with the new token. Any other URL is first
     * exchanged for a session and then resent unchanged, or null is returned if that exchange
     * fails.
     */
    fun addSessionToken(response: Response, token: String): Request? {
        if (response.request.url.toString().startsWith("https://www.zenterel.com/api/mobile/")) {
            val requestBody = response.request.body
            val sessionRequestBodyString: String = if (requestBody != null) {
                // Copies the body into a buffer to read it as UTF-8 text; a request with no body
                // gives an empty string.
                val sessionConstraintBuffer = okio.Buffer()
                requestBody.writeTo(sessionConstraintBuffer)
                sessionConstraintBuffer.readUtf8()
            } else {
                ""
            }
            // If decoding fails, the result is null and the fallback below is used.
            val sessionRequestBody: SessionRequest? = runCatching {
                val result = json.decodeFromString(SessionRequest.serializer(), sessionRequestBodyString)
                // Keeps the parsed profile fields and puts in the new token.
                SessionRequest(
                    token = token,
                    year_of_graduation = result.year_of_graduation,
                    first_name = result.first_name,
                    last_name = result.last_name,
                    course_ids = result.course_ids,
                    study_level_id = result.study_level_id
                )
            }.getOrNull()

            val sb = json.encodeToString(SessionRequest.serializer(), sessionRequestBody ?: SessionRequest(token))
            // The retry is sent as POST and keeps the original content type, or has none when
            // there was no body.
            return response.request.newBuilder().method(
                "POST",
                sb.toRequestBody(requestBody?.contentType())
            ).build()
        } else {
            // Swaps the token for a session, then resends the original method and body.
            val sessionResult = runBlocking { sessionRepository.tokenToSession(token) }
            return when (sessionResult) {
                is Result.Success<*> -> {
                    response.request.newBuilder().method(
                        response.request.method,
                        response.request.body
                    ).build()
                }

                is Result.Failure -> {
                    null
                }

                else -> null
            }
        }
    }
}
