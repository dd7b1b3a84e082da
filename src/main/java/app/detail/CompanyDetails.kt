/*
 * Carries the company facts for one job detail entry, as a JobDetailsItem.
 */
package app.detail

import app.company.CompanyAdditionalDetails
import com.zenterel.analytics.events.ContentOwnerType

data class CompanyDetails(
    val companyId: String?,
    val companyName: String,
    val companyBusinessType: String,
    val companyUrl: String?,
    val contentOwnerType: ContentOwnerType?,
    val isPrivateOffer: Boolean,
    val isPartner: Boolean,
    var isFollowed: Boolean,
    val schoolName: String?,
    val companyLogo: String?,
    val additionalDetails: CompanyAdditionalDetails?
) : JobDetailsItem()
