/*
 * Holds a shortlisted offer's full data: the fields of ShortList minus locations, plus description
 * and a ShortlistStatus. statusUpdateTime and companyId come last, in swapped order, so positional
 * use differs from ShortList.
 */
package app.jobs

data class ShortlistDetailed (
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
    val description: String,
    val status: ShortlistStatus,
    val statusUpdateTime: String?,
    val companyId: String?
)
