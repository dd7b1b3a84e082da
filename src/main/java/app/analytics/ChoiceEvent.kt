package app.analytics

/** A choice the student made on a prompt (1 accepted, 2 declined, 3 closed), tracked under the prompt's name. */
fun TrackEvent.Companion.choiceEvent(choice: Int, name: String): TrackEvent =
    TrackEvent(name, null, data = mapOf("choice" to choice))
