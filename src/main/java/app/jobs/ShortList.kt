/*
 * Holds one shortlisted job offer's listing data. Most fields are non-null; only remoteType,
 * companyId and statusUpdateTime may be null. locations carries structured JobLocation entries
 * alongside the plain locationInfo text.
 */
package app.jobs

import com.zenterel.core.entities.job.JobLocation

data class ShortList(
    val applicationDeadline: String,
    val candidateCount: Int,
    val companyBusinessType: String,
    val remoteType: String?,
    val companyLogo: String,
    val companyName: String,
    val companyUrl: String,
    val contractDuration: Int,
    val contractType: String,
    val employmentType: String,
    val firstActivatedAt: String,
    val id: String,
    val locationInfo: String,
    val offerUrl: String,
    val positionCategory: String,
    val privateOffer: Boolean,
    val startDate: String,
    val title: String,
    val workExperience: String,
    val locations: List<JobLocation>,
    val companyId: String?,
    val statusUpdateTime: String?
)
