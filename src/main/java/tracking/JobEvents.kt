package tracking

import app.analytics.AnalyticsEvents
import app.analytics.TrackContentInfo
import app.analytics.TrackEvent
import app.applicationtype.TrackRecoInfo

/** A job card was shown to the user: the tracking service's job_seen. */
fun AnalyticsEvents.jobSeen(
    source: String,
    isEarlyApplicant: Boolean,
    searchCriteriaMatchCount: Int,
    crit: TrackRecoInfo?,
    content: TrackContentInfo,
) = TrackEvent(
    "job_seen", source,
    data = mapOf("context" to source, "is_early_applicant" to isEarlyApplicant, "criteria_matching_count" to searchCriteriaMatchCount) +
        crit?.toMap().orEmpty() + content.toMap()
)

/** A job was saved (savedState true) or unsaved: the tracking service's job_saved. */
fun AnalyticsEvents.jobSaved(
    savedState: Boolean,
    jobId: String,
    companyId: String?,
    companyName: String,
    source: String,
    sourceLayout: String,
    isEarlyApplicant: Boolean,
    searchCriteriaMatchCount: Int,
    crit: TrackRecoInfo?,
    content: TrackContentInfo,
) = TrackEvent(
    "job_saved", source,
    data = mapOf(
        "success" to savedState, "job_id" to jobId, "company_name" to companyName, "context" to source,
        "action_type" to sourceLayout, "is_early_applicant" to isEarlyApplicant, "criteria_matching_count" to searchCriteriaMatchCount
    ) + listOfNotNull(companyId?.let { "company_id" to it }) + crit?.toMap().orEmpty() + content.toMap()
)
