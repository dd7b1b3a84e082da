/*
 * Retrofit declaration of the batch tracking endpoint. The events go as the POST body, and the
 * visitor id travels in a visitor_id header, relative to the configured base URL.
 */
package analytics

import com.zenterel.analytics.legacy.internal.EventsPayload
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

internal interface TrackingApi {

    /**
     * Send a batch of analytics events.
     */
    @POST("zenterel.tracking.v2/TrackingService/BatchTrack")
    fun postBatch(@Body eventsPayload: EventsPayload, @Header("visitor_id") visitorId: String): Call<Unit>
}
