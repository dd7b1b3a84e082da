package analytics

import com.zenterel.analytics.legacy.internal.EventsPayload
import to.b_2
import uo.a_2
import uo.i_2
import uo.o_2

/**
 * One call posts a whole batch of events along with the visitor id.
 */
internal interface TrackingApi {

    /**
     * Send a batch of analytics events.
     */
    @o_2("zenterel.tracking.v2/TrackingService/BatchTrack")
    fun postBatch(@a_2 eventsPayload: EventsPayload, @i_2("visitor_id") visitorId: String): b_2<Unit>
}
