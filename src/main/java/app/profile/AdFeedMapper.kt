package app.profile

import app.feed.items.FeedItem
import app.feed.items.JobItem
import app.feed.items.NoJobsItem
import app.feed.items.ShortListItem
import app.feed.items.SuggestionItem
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

    /**
     * A feed page's rows: its shortlists under the recruiters' section (at the top, with their count), then its jobs
     * under the suggested jobs' section, as the Jobs tab keeps them (HomeFragment.onStop); a page with neither shows
     * the no-jobs card.
     */
    fun toHomeFeed(page: AdFeedPage, adFeedEnabled: Boolean): List<FeedItem> {
        val shortlists = page.shortlists.map(::toShortListItem)
        val jobs = page.jobList.map(::toJobItem)
        val recruiters = if (shortlists.isEmpty()) emptyList() else listOf(SuggestionItem.FromRecruiters(shortlists.size)) + shortlists
        val suggested = if (jobs.isEmpty()) emptyList() else listOf(SuggestionItem.Suggested(shortlists.isNotEmpty())) + jobs
        return (recruiters + suggested).ifEmpty { listOf(NoJobsItem) }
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
