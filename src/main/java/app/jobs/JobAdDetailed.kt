package app.jobs

import com.zenterel.core.entities.job.ApplyFormat
import com.zenterel.core.entities.job.ApplyType
import com.zenterel.core.entities.job.CriterionField
import com.zenterel.core.entities.job.JobStatus

/**
 * A more complete representation of a job ad
 */
data class JobAdDetailed(
    val companyName: String,
    val contractDuration: Int,
    val contractType: String,
    val remoteType: String?,
    val firstActivatedAt: String,
    val locationInfo: String,
    val offerUrl: String,
    val jtOfferPage: String?,
    val privateOffer: Boolean,
    val startDate: String,
    val title: String,
    val id: String,
    val description: String,
    val positionCategory: String,
    val employmentType: String,
    val companyUrl: String,
    val companyBusinessType: String,
    val companyLogo: String,
    val workExperience: String,
    val fastApply: Boolean,
    val companyId: String?,
    val isEarlyApplicant: Boolean,
    val matchedCriteria: List<CriterionField>,
    val applyType: ApplyType,
    val applyFormat: ApplyFormat,
    val status: JobStatus,
    val isArchived: Boolean,
    val isPartner: Boolean,
    val statusUpdateTime: String?,
)
