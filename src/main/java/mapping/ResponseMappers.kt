package mapping

import app.jobs.JobAd
import com.zenterel.core.entities.job.ApplyFormat
import com.zenterel.core.entities.job.ApplyType
import com.zenterel.core.entities.job.JobAdResponseItem
import com.zenterel.core.entities.job.JobLocation
import com.zenterel.core.entities.job.JobStatus
import com.zenterel.core.entities.job.LocationObject
import java.time.Duration
import java.time.Instant

/** Turns the backend's job items and enum strings into the app's models. */
object ResponseMappers {

    /** A job list item; isSaved tells which list it comes from, the item's own status is kept. */
    fun toJobAd(item: JobAdResponseItem, isSaved: Boolean): JobAd = with(item) {
        JobAd(
            company_name, contract_duration, contract_type, remote_type, first_activated_at, location_info, offer_url,
            jt_offer_page, private_offer ?: false, start_date ?: "", title, id, position_category, employment_type ?: "",
            company_url ?: "", company_business_type ?: "", company_logo ?: "", work_experience, company_id,
            matched_criteria ?: listOf(), isWithin48Hours(first_activated_at), toJobLocations(location_objects),
            toApplyType(apply_type), toApplyFormat(apply_format), is_archived, expected_archive_time ?: "",
            runCatching { enumValueOf<JobStatus>(status) }.getOrDefault(if (isSaved) JobStatus.STATUS_SAVED else JobStatus.STATUS_UNSPECIFIED),
            is_partner, state_update_time
        )
    }

    /** "APPLY_TYPE_FAST_APPLY" is FAST_APPLY; an unknown value is UNSPECIFIED. */
    fun toApplyType(value: String): ApplyType =
        runCatching { enumValueOf<ApplyType>(value.removePrefix("APPLY_TYPE_")) }.getOrDefault(ApplyType.UNSPECIFIED)

    fun toApplyFormat(value: String): ApplyFormat =
        runCatching { enumValueOf<ApplyFormat>(value.removePrefix("APPLY_FORMAT_")) }.getOrDefault(ApplyFormat.UNSPECIFIED)

    /** Whether a job first went live at most 48 hours ago ("2026-11-20T09:00:00Z"); false when unreadable. */
    fun isWithin48Hours(date: String): Boolean =
        runCatching { Duration.between(Instant.parse(date), Instant.now()).toHours() <= 48 }.getOrDefault(false)

    fun toJobLocations(objects: List<LocationObject>?): List<JobLocation> =
        objects.orEmpty().map { JobLocation(it.country ?: "", it.region ?: "", it.sub_region ?: "", it.city ?: "") }
}
