/*
 * Holds one job's display values as a JobDetailsItem; the nullable fields may be absent, while
 * companyUrl, startDate and workExperience must always be given.
 */
package app.detail

import com.zenterel.analytics.events.ContentOwnerType

data class Header(
    val companyLogo: String,
    val companyName: String,
    val location: LocationInfo,
    val jobTitle: String,
    val contractType: String,
    val remoteType: String?,
    val firstActivatedAt: String?,
    val applicationDeadline: String?,
    val startDate: String,
    val workExperience: String,
    val isPrivateOffer: Boolean,
    val schoolUri: String?,
    val schoolName: String?,
    val contentOwnerType: ContentOwnerType?,
    val companyId: String?,
    val companyUrl: String,
    val shortlistAccepted: Boolean?,
    val isPartner: Boolean
) : JobDetailsItem()
