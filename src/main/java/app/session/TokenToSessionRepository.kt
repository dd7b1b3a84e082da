package app.session

import app.api.Result
import com.zenterel.core.entities.EmptyJson
import kotlinx.coroutines.runBlocking

class TokenToSessionRepository(val dataSource: TokenToSessionRemoteDataSource) {
    suspend fun tokenToSession(token: String): Result<EmptyJson> = dataSource.tokenToSession(token)

    /**
     * runBlocking holds the calling thread until the session request completes.
     */
    fun sessionBlocking(token: String): Result<EmptyJson> =
        runBlocking(block = SessionBlockingContinuation(this, token))
}
