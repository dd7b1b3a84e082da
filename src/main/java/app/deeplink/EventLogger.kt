/*
 * Forwards each event's text form to the debug sink under the key Event.
 */
package app.deeplink

import debug.EventSink
import app.analytics3.Event

class EventLogger(private val sink: EventSink) : (Event) -> Unit {
    override fun invoke(event: Event) {
        sink.send(hashMapOf("Event" to event.toString()))
    }
}
