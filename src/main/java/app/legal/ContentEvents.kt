package app.legal

import app.analytics.TrackEvent

/* satisfactionGradeClickEvent, moved out of ContentUtils.kt (left out) for the rate-app dialog. */

fun satisfactionGradeClickEvent(companion: TrackEvent.Companion, grade: Int?): TrackEvent {
    // A null grade sends the event with no properties at all rather than an empty map.
    val properties = if (grade != null) mapOf("satisfaction_grade" to grade) else null
    return TrackEvent("satisfaction_grade_popup_click", "satisfaction_grade_popup", data = properties)
}
