/*
 * Immutable row for one job card. Being a SearchFeedItem, it can sit in the same feed list as the
 * loading and no-results markers. As a data class, its equality compares every field, including
 * the lists of locations and matched criteria.
 */
package app.jobsearch.view

import com.zenterel.core.entities.School
import com.zenterel.core.entities.job.ApplyType
import com.zenterel.core.entities.job.CriterionField
import com.zenterel.core.entities.job.JobLocation

data class JobSearchItem(
    val id: String,
    val title: String,
    val companyName: String,
    val companyId: String?,
    val locationInfo: String,
    val contractType: String,
    val companyLogoUrl: String,
    val privateOffer: Boolean,
    val firstActivatedAt: String,
    val isEarlyApplicant: Boolean,
    val matchedCriteria: List<CriterionField>,
    val locations: List<JobLocation>,
    val applyType: ApplyType,
    val school: School?,
    val isPartner: Boolean
) : SearchFeedItem()
