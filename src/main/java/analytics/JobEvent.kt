package analytics

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** Events of the job ads shown in a list. */
sealed class JobEvent : app.analytics3.Event {
    override val version = "v1"
    override val platform = "mobile"
    override val isSendable = true
    override val isUserFacing = true

    /** A job ad opened from the list of [source]. */
    data class Clicked(val title: String, val locationCount: Int, val source: String, val origin: String, val label: String?) : JobEvent() {
        override val name = "job_clicked"
        override val data: JsonObject
            get() = buildJsonObject {
                put("title", title)
                put("location_count", locationCount)
                put("source", source)
                put("origin", origin)
                label?.let { put("label", it) }
            }
    }
}
