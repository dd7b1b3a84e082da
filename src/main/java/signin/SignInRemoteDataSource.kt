/*
 * Turns the two Retrofit services into Result values for sign-in, wrapping gateway calls with
 * getMobileApiResult helpers and Connect calls with getResult from BaseDataSource. Selected HTTP
 * failures are rewritten as domain errors. CodeLogin, ConnectUserInfoFetch and RefreshTokenLogin
 * call back into the public service field to reach ConnectService. Results that no mapping matches
 * are returned unchanged.
 */
package signin

import app.api.MobileApiError
import app.api.Result
import app.errors2.BypassSsoError
import app.errors2.CredentialsError
import app.errors2.EmailNotFoundError
import app.errors2.TooManyRequestsError
import app.network.BaseDataSource
import app.errors2.AccountLockedError
import app.errors2.AccountNotFoundError
import app.errors2.TechnicalError
import app.util.mapSuccess
import com.zenterel.core.entities.ConnectByPassWithPasswordDataRequest
import com.zenterel.core.entities.ConnectCodeDataRequest
import com.zenterel.core.entities.ConnectDataResponse
import com.zenterel.core.entities.ConnectRefreshTokenDataRequest
import com.zenterel.core.entities.ConnectUserInfoResponse
import com.zenterel.core.entities.ConnectListInfoResponse
import com.zenterel.core.entities.GetConnectInfoRequest
import com.zenterel.core.entities.SendConfirmationMailRequest
import com.zenterel.network.repository.login.introspection.IntrospectionBody

class SignInRemoteDataSource(
    val service: ConnectService,
    private val apigwService: ApigwService
) : BaseDataSource() {

    suspend fun getConnectInfo(request: GetConnectInfoRequest): Result<ConnectListInfoResponse> {
        val result = getMobileApiResult { apigwService.getConnectionInfo(request) }
        if (result is MobileApiError) {
            // A 404 becomes EmailNotFoundError and a 400 becomes CredentialsError; any other code,
            // such as 500, returns the original MobileApiError.
            return when (result.httpCode) {
                404 -> EmailNotFoundError
                400 -> CredentialsError
                else -> result
            }
        }
        // Only the first connection entry is inspected; a non-success result, a null list or an
        // empty list gives null, and the result then passes through.
        val connectInfoResponse = (result as? Result.Success)?.data?.connectionInfo?.firstOrNull()
        // a connection without identity provider is reported as a BypassSsoError
        if (connectInfoResponse != null && connectInfoResponse.provider.isNullOrEmpty()) {
            return BypassSsoError(connectInfoResponse.organizationDomain)
        }
        return result
    }

    suspend fun sendConfirmationEmail(request: SendConfirmationMailRequest): Result<Void> {
        val result = getEmptyMobileApiResult { apigwService.sendConfirmationEmail(request) }
        // Only HTTP 429 is remapped; success and every other failure are returned exactly as the
        // helper produced them.
        return if (result is MobileApiError && result.httpCode == 429) TooManyRequestsError else result
    }

    /**
     * Success holds true when the introspected token lacks at least one of the required scopes.
     */
    suspend fun shouldUpdateScope(authorization: String, token: String) = getResult {
        service.introspect(authorization, IntrospectionBody(token))
    }.mapSuccess { response ->
        val requiredScopes = listOf("openid", "profile", "email", "urn:connect:zenterel:com:organization")

        // A null scope gives false; for example, a scope holding only openid and profile fails
        // containsAll, which is negated to true.
        response.scope?.containsAll(requiredScopes)?.not() ?: false
    }

    /** Password sign-in; the error body stays in the failure's message. */
    suspend fun login(request: ConnectByPassWithPasswordDataRequest): Result<ConnectDataResponse> =
        getResult { service.loginWithPassword(request) }

    /** Exchanges the authorization code; Connect's refusals become the sign-in errors. */
    suspend fun codeLogin(request: ConnectCodeDataRequest): Result<ConnectDataResponse> =
        when (val result = getResult(CodeLogin(this, request)::invoke)) {
            is Result.Failure -> when (result.code) {
                // Any Connect failure is replaced by a domain error object, so the original
                // failure and its message are dropped; unlisted codes such as 500 become
                // TechnicalError.
                400, 401 -> CredentialsError
                404 -> AccountNotFoundError
                423 -> AccountLockedError
                else -> TechnicalError
            }
            else -> result
        }

    /**
     * Unlike codeLogin, failures from this call and from refreshToken are returned as getResult
     * built them, with no remapping.
     */
    suspend fun getConnectUserInfo(accessToken: String): Result<ConnectUserInfoResponse> =
        getResult(ConnectUserInfoFetch(this, accessToken)::invoke)

    suspend fun refreshToken(request: ConnectRefreshTokenDataRequest): Result<ConnectDataResponse> =
        getResult(RefreshTokenLogin(this, request)::invoke)
}
