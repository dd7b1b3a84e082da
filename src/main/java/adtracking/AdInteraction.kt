package adtracking

import app.analytics.TrackEvent

/** The in-house tracking's events of the job ads a list shows. */
class AdInteraction private constructor() {
    companion object
}

/** A job ad opened from the list of [screen]. */
fun AdInteraction.Companion.clicked(
    jobId: String,
    companyName: String,
    title: String,
    locationCount: Int,
    origin: String,
    label: String?,
    screen: String,
) = TrackEvent(
    "job_ad_click", screen,
    data = listOfNotNull(
        "job_ad_id" to jobId, "company_name" to companyName, "title" to title, "location_count" to locationCount,
        "origin" to origin, label?.let { "label" to it },
    ).toMap(),
)
