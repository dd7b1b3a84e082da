package app.jobtracking

import app.analytics.TrackContentInfo
import app.analytics.TrackEvent
import app.applicationtype.TrackRecoInfo
import app.jobs.JobAd
import com.zenterel.analytics.events.ContentOwnerType
import com.zenterel.analytics.events.ContentType

/** The last feed page's recommendation info, sent with each feed job event (null when the page had none). */
var sharedLogger: TrackRecoInfo? = null

/** A feed job as tracked content: its company as owner (none when the id is empty), public unless private, the user's school. */
fun JobAd.toJobOfferEvent(schoolUuid: String?): TrackContentInfo = TrackContentInfo(
    jobId, ContentType.JobOffer, companyId?.ifEmpty { null }, ContentOwnerType.Company, !privateOffer, schoolUuid
)

/** A feed job dismissed, and whether the backend took it. */
fun TrackEvent.Companion.createJobDismissed(
    status: Boolean,
    jobEventId: String,
    companyName: String,
    jobOfferType: Boolean,
    jobAdSkillsMatched: Int,
    companyId: String?,
    recoInfo: TrackRecoInfo?,
    jobAdFeedContext: TrackContentInfo,
    jobAdOfferChannel: String,
): TrackEvent = TrackEvent(
    "job_ad_dismiss", jobAdOfferChannel,
    data = mapOf(
        "success" to status, "job_ad_id" to jobEventId, "company_name" to companyName, "company_id" to (companyId ?: ""),
        "is_early_applicant" to jobOfferType, "criteria_matching_count" to jobAdSkillsMatched,
    ) + (recoInfo?.toMap() ?: emptyMap()) + jobAdFeedContext.toMap(),
)

/** A feed job saved by [jobOfferSaveAction] ("swipe" or "button"), and whether the backend took it. */
fun TrackEvent.Companion.createJobSaved(
    status: Boolean,
    jobEventId: String,
    companyId: String?,
    companyName: String,
    jobOfferChannel: String,
    jobOfferSaveAction: String,
    jobOfferType: Boolean,
    jobAdSkillsMatched: Int,
    recoInfo: TrackRecoInfo?,
    jobAdFeedContext: TrackContentInfo,
): TrackEvent = TrackEvent(
    "job_ad_save", jobOfferChannel,
    data = mapOf(
        "success" to status, "job_ad_id" to jobEventId, "company_name" to companyName, "company_id" to (companyId ?: ""),
        "action_type" to jobOfferSaveAction, "is_early_applicant" to jobOfferType,
        "criteria_matching_count" to jobAdSkillsMatched,
    ) + (recoInfo?.toMap() ?: emptyMap()) + jobAdFeedContext.toMap(),
)
