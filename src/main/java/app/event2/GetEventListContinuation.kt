package app.event2

import app.api.Result
import com.zenterel.core.entities.event.EventListResponse
import com.zenterel.core.entities.event.GetEventListRequest
import kotlin.coroutines.Continuation

/**
 * The call for one page of the event list: [request] sent through [remoteDataSource] when the repository runs it.
 */
class GetEventListContinuation(
    private val remoteDataSource: EventRemoteDataSource,
    private val request: GetEventListRequest,
    private val completion: Continuation<Result<EventListResponse>>?,
) : suspend () -> Result<EventListResponse> {
    override suspend fun invoke(): Result<EventListResponse> = remoteDataSource.getEventList(request)
}
