package app.profile

import app.feed.items.JobItem
import app.jobs.JobAd

/** The home feed's rows from the backend's job ads. */
object AdFeedMapper {
    fun toJobItem(jobAd: JobAd) = with(jobAd) {
        JobItem(
            id = jobId,
            title = title,
            companyName = companyName,
            locationInfo = locationInfo,
            contractType = contractType,
            companyLogoUrl = companyLogo,
            privateOffer = privateOffer,
            firstActivatedAt = firstActivatedAt,
            matchedCriteriaNnumber = matchedCriteria.size,
            matchedCriteriaState = matchedCriteria.size,
            isEarlyApplicant = isEarlyApplicant,
            locations = locations,
            applyType = applyType,
            isPartner = isPartner,
        )
    }
}
