package app.tracking

import app.analytics.TrackEvent

/** The feed scrolled to its end: [status] is "more_to_see" while pages remain, else "finished". */
fun TrackEvent.Companion.infiniteScroll(status: String): TrackEvent =
    TrackEvent("infinite_scroll", "feed", data = mapOf("status" to status))
