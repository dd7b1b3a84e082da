package analytics

import kotlinx.serialization.json.JsonObject

/** Events of the job search. */
sealed class SearchEvent : app.analytics3.Event {
    override val version = "v1"
    override val platform = "mobile"
    override val isSendable = true
    override val isUserFacing = true
    override val data = JsonObject(emptyMap())

    /** The card proposing to save the search was shown without being used. */
    object Dismissed : SearchEvent() {
        override val name = "search_save_criteria_dismissed"
    }
}
