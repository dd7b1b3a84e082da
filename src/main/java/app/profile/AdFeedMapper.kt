package app.profile

import app.feed.items.FeedItem
import app.feed.items.JobItem
import app.feed.items.NoJobsItem
import app.feed.items.ShortListItem
import app.jobs.AdFeedPage
import app.jobs.JobAd
import app.jobs.ShortList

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

    /** A feed page's rows: its shortlists first, then its jobs; a page with neither shows the no-jobs card. */
    fun toHomeFeed(page: AdFeedPage, adFeedEnabled: Boolean): List<FeedItem> {
        val items: List<FeedItem> = page.shortlists.map(::toShortListItem) + page.jobList.map(::toJobItem)
        return items.ifEmpty { listOf(NoJobsItem) }
    }

    fun toShortListItem(shortList: ShortList) = with(shortList) {
        ShortListItem(
            id = id,
            title = title,
            companyName = companyName,
            locationInfo = locationInfo,
            contractType = contractType,
            companyLogoUrl = companyLogo,
            candidateCount = candidateCount,
            applicationDeadline = applicationDeadline,
            locations = locations,
            firstActivatedAt = firstActivatedAt,
        )
    }
}
