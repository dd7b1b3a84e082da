/*
 * Exposes the three event calls of EventService as suspend functions, with each Retrofit call
 * passed as a lambda to the inherited getResult.
 */
package app.event2

import app.network.BaseDataSource
import com.zenterel.core.entities.event.GetEventListRequest
import com.zenterel.core.entities.event.GetEventRequest
import com.zenterel.core.entities.event.ParseEventUrlRequest

class EventRemoteDataSource(private val eventService: EventService): BaseDataSource() {

    /**
     * The service call is only made when getResult invokes the lambda.
     */
    suspend fun parseEventUrl(request: ParseEventUrlRequest) = getResult { eventService.parseEventUrl(request) }

    suspend fun getEvent(request: GetEventRequest) = getResult { eventService.getEvent(request) }

    suspend fun getEventList(request: GetEventListRequest) = getResult { eventService.getEventList(request) }

}
