package analytics

import com.zenterel.analytics.legacy.internal.AnalyticsEventPayload
import com.zenterel.analytics.legacy.internal.EventsPayload
import kotlinx.serialization.SerializationException
import to.b_2
import to.d
import to.y
import java.util.HashSet

internal class BatchUploader(private val api: TrackingApi) : BatchSender {

    override fun sendBatch(visitorId: String, events: HashSet<AnalyticsEventPayload>, onResult: (UploadResult) -> Unit): b_2<Unit> {
        val payload = EventsPayload(events)
        return api.postBatch(payload, visitorId).apply { U(BatchCallback(onResult)) }
    }

    private class BatchCallback(private val onResult: (UploadResult) -> Unit) : d<Unit> {

        override fun b(call: b_2<Unit>, response: y<Unit>) {
            // Only codes 200 to 299 count as SENT. Any other code, 4xx included, gives RETRY.
            val isValid = when (response.a.d_3) {
                in 200 until 300 -> true
                else -> false
            }
            if (isValid) {
                onResult(UploadResult.SENT)
            } else {
                onResult(UploadResult.RETRY)
            }
        }

        override fun a(call: b_2<Unit>, t: Throwable) {
            // Serialization failures are reported as CORRUPTED. Every other failure, such as a
            // network error, gives RETRY.
            if (t is SerializationException) {
                onResult(UploadResult.CORRUPTED)
            } else {
                onResult(UploadResult.RETRY)
            }
        }
    }

    companion object
}
