package tracking

import app.analytics3.AppEvent
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** Events of the onboarding CV step's screen: seen, and its help opened. */
object UIEvents {
    /** The screen seen: the app's screen view event. */
    fun ScreenView(screenName: String) = AppEvent.ScreenViewed(screenName)

    data class LoadChat(val screenName: String) : app.analytics3.Event {
        override val version = "v1"
        override val platform = "mobile"
        override val isSendable = true
        override val isUserFacing = true
        override val name = "load_chat"
        override val data: JsonObject get() = buildJsonObject { put("screen_name", screenName) }
    }
}
