package app.deeplink

import debug.EventSink
import events.AnalyticsEvent

class EventLogger(private val sink: EventSink) : (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        // Sends the event's toString text to the sink under the key "Event".
        sink.send(hashMapOf("Event" to event.toString()))
    }
}
