package tracking

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Events of the push notifications.
 */
sealed class Event : app.analytics3.Event {
    override val version = "v1"
    override val platform = "mobile"
    override val isSendable = true
    override val isUserFacing = true

    /** A push notification was opened; its label is the notification's id. */
    data class PushOpened(val pushLabel: String) : Event() {
        override val name = "push_opened"
        override val data: JsonObject get() = buildJsonObject { put("push_label", pushLabel) }
    }
}
