/*
 * Suspending block that TokenToSessionRepository.sessionBlocking hands to runBlocking. It wraps
 * the token in a SessionRequest and posts it through the repository's data source to v3/session,
 * so the calling thread waits for the Result.
 */
package app.session

import app.api.Result
import com.zenterel.core.entities.EmptyJson
import com.zenterel.network.repository.tokentosession.SessionRequest
import kotlinx.coroutines.CoroutineScope

class SessionBlockingContinuation(
    private val repository: TokenToSessionRepository,
    private val token: String,
) : suspend (CoroutineScope) -> Result<EmptyJson> {

    override suspend fun invoke(coroutineScope: CoroutineScope): Result<EmptyJson> {
        val invoke = repository.dataSource.session(SessionRequest(token))
        return invoke
    }
}
