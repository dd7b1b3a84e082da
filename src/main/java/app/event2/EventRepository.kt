/*
 * Fetches event data from the remote data source and turns each success into domain or parsed form
 * through the mapper objects. Each call wraps its argument in the request type the data source
 * expects. The list call simply invokes the continuation it is given.
 */
package app.event2

import app.api.Result
import app.event.EventDetailed
import app.util.mapSuccess
import com.zenterel.core.entities.event.EventListResponse
import com.zenterel.core.entities.event.GetEventRequest
import com.zenterel.core.entities.event.ParseEventUrlRequest
import com.zenterel.core.entities.event.ParsedEventUrl

class EventRepository(val remoteDataSource: EventRemoteDataSource) {

    suspend fun getEvent(eventId: String): Result<EventDetailed> {
        return remoteDataSource.getEvent(GetEventRequest(eventId))
            .mapSuccess(EventDetailMapper)
    }

    suspend fun parseEventUrl(url: String): Result<ParsedEventUrl> {
        return remoteDataSource.parseEventUrl(ParseEventUrlRequest(url))
            .mapSuccess(ParsedEventUrlMapper)
    }

    /** One page of the event list, as [page] asks the remote data source for it. */
    suspend fun getEventList(page: GetEventListContinuation): Result<EventListResponse> = page()

}
