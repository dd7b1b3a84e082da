package analytics

import app.analytics.TrackContentInfo
import app.analytics.TrackEvent
import app.applicationtype.TrackRecoInfo

/** A job of a list opened: the job, how well it matches and what it is, on [screen]; the feed's [recoInfo] is not sent. */
fun TrackEvent.Companion.jobClickedEvent(
    jobId: String,
    title: String,
    isEarlyApplicant: Boolean,
    criteriaMatchingCount: Int,
    recoInfo: TrackRecoInfo?,
    content: TrackContentInfo,
    screen: String,
): TrackEvent = TrackEvent(
    "job_clicked", screen,
    data = mapOf(
        "job_ad_id" to jobId, "title" to title, "is_early_applicant" to isEarlyApplicant,
        "criteria_matching_count" to criteriaMatchingCount,
    ) + content.toMap(),
)

/** A saved job unsaved from [screen], and whether the backend took it. */
fun TrackEvent.Companion.jobAdUnsaveEvent(success: Boolean, jobId: String, companyName: String, screen: String): TrackEvent =
    TrackEvent("job_ad_unsave", screen, data = mapOf("success" to success, "job_ad_id" to jobId, "company_name" to companyName))
