/*
 * Uploads an event batch through TrackingApi asynchronously and maps the outcome to an
 * UploadResult. A 2xx status gives SENT and any other status gives RETRY. A failure caused by
 * SerializationException gives CORRUPTED, and any other failure gives RETRY.
 */
package analytics

import com.zenterel.analytics.legacy.internal.AnalyticsEventPayload
import com.zenterel.analytics.legacy.internal.EventsPayload
import kotlinx.serialization.SerializationException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.HashSet

internal class BatchUploader(private val api: TrackingApi) : BatchSender {

    override fun sendBatch(visitorId: String, events: HashSet<AnalyticsEventPayload>, onResult: (UploadResult) -> Unit): Call<Unit> {
        val payload = EventsPayload(events)
        // enqueue starts the request before the Call is returned, so the caller receives a Call
        // that is already running.
        return api.postBatch(payload, visitorId).apply { enqueue(BatchCallback(onResult)) }
    }

    private class BatchCallback(private val onResult: (UploadResult) -> Unit) : Callback<Unit> {

        override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
            // The range 200 until 300 excludes 300, so a 204 counts as sent but a 304 is retried.
            val isValid = when (response.code()) {
                in 200 until 300 -> true
                else -> false
            }
            if (isValid) {
                onResult(UploadResult.SENT)
            } else {
                onResult(UploadResult.RETRY)
            }
        }

        override fun onFailure(call: Call<Unit>, t: Throwable) {
            // Serialization failures are reported separately from transient failures, so the
            // caller can handle a bad payload differently from a retry.
            if (t is SerializationException) {
                onResult(UploadResult.CORRUPTED)
            } else {
                onResult(UploadResult.RETRY)
            }
        }
    }

    companion object
}
