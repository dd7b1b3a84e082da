/*
 * Remote data source that calls SessionApi through BaseDataSource's getMobileApiResult and returns
 * a Result. tokenToSession rewrites certain HTTP failures into dedicated account errors, while
 * session returns the wrapped v3/session result with no rewriting.
 */
package app.session

import app.api.MobileApiError
import app.api.Result
import app.errors2.ConfirmAccountError
import app.errors2.EmptyFieldsError
import app.network.BaseDataSource
import com.zenterel.core.entities.EmptyJson
import com.zenterel.core.entities.TokenToSessionRequest
import com.zenterel.network.repository.tokentosession.SessionRequest

class TokenToSessionRemoteDataSource(private val service: SessionApi) : BaseDataSource() {
    suspend fun tokenToSession(token: String): Result<EmptyJson> {
        var invoke: Result<EmptyJson> = getMobileApiResult { service.tokenToSession(TokenToSessionRequest(token)) }
        // HTTP 423 and 404 are mapped to dedicated errors
        if (invoke is Result.Failure) {
            // The 423 check runs first and returns at once, so a MobileApiError with httpCode 423
            // becomes ConfirmAccountError even when its code is 404.
            if (invoke is MobileApiError && invoke.httpCode == 423) {
                return ConfirmAccountError
            }
            // 404 applies to any Result.Error (a MobileApiError carries it as httpCode); every other error passes
            // through unchanged.
            if (invoke.code == 404 || invoke is MobileApiError && invoke.httpCode == 404) {
                invoke = EmptyFieldsError
            }
        }
        return invoke
    }

    suspend fun session(request: SessionRequest): Result<EmptyJson> =
        getMobileApiResult { service.createSession(request) }

    companion object
}
