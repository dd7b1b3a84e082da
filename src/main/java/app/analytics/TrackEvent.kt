/*
 * Wraps an event name and a data map built from the caller's map. Init then adds "event_screen"
 * when a screen is given and always adds "service", replacing any caller keys with those names.
 * The secondary constructor uses id as name and action as screen.
 */
package app.analytics

/**
 * Tracking event with its name and data.
 */
class TrackEvent(
    val name: String,
    screen: String?,
    service: String = "mobile",
    data: Map<String, Any>? = null
) {
    sealed class ScrollAction(val value: String) {
        object SeeMore : ScrollAction("see_more")
        object SeeLess : ScrollAction("see_less")
    }

    enum class EventActionType {
        REGISTER_INTERNAL,
        REGISTER_EXTERNAL,
        SUBSCRIBE_WAITLIST,
        MANAGE_SLOT,
        JOIN_EVENT,
        UNREGISTER
    }

    /** The form that names the event its id and the screen its action. */
    constructor(id: String, action: String, data: Map<String, Any>?) : this(id, action, "mobile", data)

    /**
     * toMutableMap and mutableMapOf both return a LinkedHashMap, so the cast holds. Keys keep the
     * caller's order, followed by the init keys.
     */
    val data: LinkedHashMap<String, Any> = (data?.toMutableMap() ?: mutableMapOf()) as LinkedHashMap<String, Any>

    init {
        screen?.let { this.data["event_screen"] = it }
        this.data["service"] = service
    }

    companion object;

    override fun toString(): String {
        return """
            {
                Name: $name
                Data: $data
            }
        """.trimIndent()
    }
}
