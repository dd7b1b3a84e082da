package app.session

import app.api.Result
import com.zenterel.core.entities.EmptyJson
import com.zenterel.network.repository.tokentosession.SessionRequest
import kotlinx.coroutines.runBlocking

class TokenToSessionRepository(val dataSource: TokenToSessionRemoteDataSource) {
    suspend fun tokenToSession(token: String): Result<EmptyJson> = dataSource.tokenToSession(token)

    /** The session of a school's sign-in user, whose profile the request's fields make (v3/session). */
    suspend fun tokenToSession(request: SessionRequest): Result<EmptyJson> = dataSource.session(request)

    /**
     * runBlocking holds the calling thread until the session request completes.
     */
    fun sessionBlocking(token: String): Result<EmptyJson> =
        runBlocking(block = SessionBlockingContinuation(this, token))
}
