/*
 * Holds the fields one job card shows. Every field is read-only except isSaved, which the save
 * toggle updates in place and which may be null.
 */
package app.ui

import com.zenterel.core.entities.School
import com.zenterel.core.entities.job.ApplyType
import com.zenterel.core.entities.job.JobLocation

data class JobCardViewData(
    val id: String,
    val title: String,
    val companyName: String,
    val locationInfo: String,
    val contractType: String,
    val companyLogoUrl: String,
    val privateOffer: Boolean,
    val firstActivatedAt: String,
    val matchedCriteriaNnumber: Int,
    val matchedCriteriaState: Int,
    val isEarlyApplicant: Boolean,
    val locations: List<JobLocation>,
    val applyType: ApplyType,
    val isPartner: Boolean,
    var isSaved: Boolean?,
    val school: School?,
)
