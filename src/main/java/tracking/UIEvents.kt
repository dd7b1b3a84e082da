package tracking

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** Events of the onboarding CV step's screen: seen, and its help opened. */
sealed class UIEvents : app.analytics3.Event {
    override val version = "v1"
    override val platform = "mobile"
    override val isSendable = true
    override val isUserFacing = true

    data class ScreenView(val screenName: String) : UIEvents() {
        override val name = "screen_viewed"
        override val data: JsonObject get() = buildJsonObject { put("screen_name", screenName) }
    }

    data class LoadChat(val screenName: String) : UIEvents() {
        override val name = "load_chat"
        override val data: JsonObject get() = buildJsonObject { put("screen_name", screenName) }
    }
}
