/*
 * Uploads a visitor's event batch. The returned Call allows cancelling it, and onResult reports
 * the outcome.
 */
package analytics

import com.zenterel.analytics.legacy.internal.AnalyticsEventPayload
import retrofit2.Call
import java.util.HashSet

internal interface BatchSender {

    /**
     * Upload a batch of analytics events.
     */
    fun sendBatch(visitorId: String, events: HashSet<AnalyticsEventPayload>, onResult: (UploadResult) -> Unit): Call<Unit>
}
