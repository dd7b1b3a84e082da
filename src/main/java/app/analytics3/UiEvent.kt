/*
 * Defines UI interaction events whose flags, platform and version are the same for every subtype;
 * only the name and payload depend on the case. Payloads are built with JsonPayloadBuilder and its
 * string helper, so every value is written as a string under a fixed key.
 */
package app.analytics3

import aj.string
import app.analytics.TrackEvent
import kotlinx.serialization.json.JsonObject
import um.JsonPayloadBuilder

sealed class UiEvent : Event {
    /**
     * These are stored constants, unlike the per-subtype switches in AppEvent, so a new UiEvent
     * subtype is always sendable and user-facing.
     */
    override val isSendable: Boolean = true

    override val isUserFacing: Boolean = true

    override val platform: String = "mobile"

    override val version: String = "v1"

    override val name: String
        get() = when (this) {
            is EventAddToCalendar -> "event_save_to_calendar_click"
            is EventClick -> "event_click"
            is EventShared -> "event_shared"
        }

    /**
     * EventShared and EventAddToCalendar build identical payloads, so only their names tell them
     * apart.
     */
    override val data: JsonObject
        get() = when (this) {
                is EventShared->
                    JsonPayloadBuilder()
                        .apply { string("event_id", eventId) }
                        .build()
                is EventAddToCalendar ->
                    JsonPayloadBuilder()
                        .apply { string("event_id", eventId) }
                        .build()
                is EventClick ->
                    JsonPayloadBuilder()
                        .apply {
                            string("event_id", eventId)
                            // The enum constant's name is lowercased, so a constant named FOO_BAR
                            // is sent as "foo_bar"; renaming a constant changes the value that is
                            // sent.
                            string("context_button", context_button.name.lowercase())
                        }
                        .build()
            }

    data class EventShared(val eventId: String) : UiEvent()

    data class EventAddToCalendar(val eventId: String) : UiEvent()

    data class EventClick(val eventId: String, val context_button: TrackEvent.EventActionType) : UiEvent()

}
