package app.jobs

import com.zenterel.core.entities.job.ApplyFormat
import com.zenterel.core.entities.job.ApplyType
import com.zenterel.core.entities.job.CriterionField
import com.zenterel.core.entities.job.JobLocation
import com.zenterel.core.entities.job.JobStatus

/**
 * Minimal representation of a job ad
 */
data class JobAd(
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
    val jobId: String,
    val positionCategory: String,
    val employmentType: String,
    val companyUrl: String,
    val companyBusinessType: String,
    val companyLogo: String,
    val workExperience: String,
    val companyId: String?,
    val matchedCriteria: List<CriterionField>,
    val isEarlyApplicant: Boolean,
    val locations: List<JobLocation>,
    val applyType: ApplyType,
    val applyFormat: ApplyFormat,
    val isArchived: Boolean,
    val expectedArchiveTime: String,
    val status: JobStatus,
    val isPartner: Boolean,
    val statusUpdateTime: String?,

)
