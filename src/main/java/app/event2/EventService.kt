/*
 * Declares the Retrofit API for three event operations on one mobile RPC service. Each is a
 * suspend POST that sends the request object as the JSON body and returns the full HTTP Response,
 * so status and error body reach the caller instead of only a parsed result.
 */
package app.event2

import com.zenterel.core.entities.event.EventDetailResponse
import com.zenterel.core.entities.event.EventListResponse
import com.zenterel.core.entities.event.GetEventListRequest
import com.zenterel.core.entities.event.GetEventRequest
import com.zenterel.core.entities.event.ParseEventUrlRequest
import com.zenterel.core.entities.event.ParseEventUrlResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface EventService {
    /**
     * Each method sets the same fixed Content-Type header. A new method that omits it would send
     * whatever content type the body converter assigns.
     */
    @Headers("Content-Type: application/vnd.examplecorp.v1+jsonpb")
    @POST("examplecorp.mobile.v2/MobileService/ParseEventUrl")
    suspend fun parseEventUrl(@Body data: ParseEventUrlRequest): Response<ParseEventUrlResponse>

    @Headers("Content-Type: application/vnd.examplecorp.v1+jsonpb")
    @POST("examplecorp.mobile.v2/MobileService/GetEvent")
    suspend fun getEvent(@Body data: GetEventRequest): Response<EventDetailResponse>

    @Headers("Content-Type: application/vnd.examplecorp.v1+jsonpb")
    @POST("examplecorp.mobile.v2/MobileService/ListEvents")
    suspend fun getEventList(@Body data: GetEventListRequest): Response<EventListResponse>
}
