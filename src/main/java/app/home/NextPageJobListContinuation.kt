/*
 * Loads the next ad feed page and appends its jobs to those of the current page that the held feed
 * still contains. A null token is sent as an empty string. On success it logs whether more pages
 * remain, publishes the merged page through adFeedLiveData, and stores it as feedResult. On
 * failure it publishes the kept items with a null token, which ends scrolling, and leaves
 * feedResult as it was.
 */
package app.home

import app.api.Result
import app.analytics3.AnalyticsEvent
import app.feed.items.HomeFeed
import app.jobs.AdFeedPage
import app.profile.AdFeedMapper.toHomeFeed as hydrate
import app.analytics.TrackEvent
import app.tracking.infiniteScroll

class NextPageJobListContinuation(
    private val viewModel: HomeViewModel,
    private val nextPageToken: String?,
    private val currentState: AdFeedPage
) {

    suspend fun invoke() {
        val shortlistResult = viewModel.shortlistRepository.getAdFeed(
            nextPageToken ?: "",
            false
        )
        // These are copies, so the lists held by currentState are never modified. A job or shortlist that left the
        // page held meanwhile (saved or answered in its detail) stays out.
        val held = viewModel.feedResult
        // Example: with shortlists a and b shown and only a in the held page, just a is kept; with
        // no held page, both are kept.
        val shortlists = currentState.shortlists.filter { s -> held == null || held.shortlists.any { it.id == s.id } }.toMutableList()
        val jobs = currentState.jobList.filter { j -> held == null || held.jobList.any { it.jobId == j.jobId } }.toMutableList()
        val recoInfo = currentState.recoInfo
        if (shortlistResult is Result.Success) {
            jobs.addAll(shortlistResult.data.jobList)
            // A page with fewer than 8 jobs is the last one
            val nextToken = if (shortlistResult.data.jobList.size >= 8)
                shortlistResult.data.nextPageToken
            else
                null
            // An empty token from a full page is also treated as finished.
            if (nextToken.isNullOrEmpty()) {
                viewModel.analytics.track(AnalyticsEvent.InfiniteScroll("finished"))
                viewModel.tracking.trackEvent(TrackEvent.infiniteScroll("finished"))
            } else {
                viewModel.analytics.track(AnalyticsEvent.InfiniteScroll("more_to_see"))
                viewModel.tracking.trackEvent(TrackEvent.infiniteScroll("more_to_see"))
            }
            val feedResult = AdFeedPage(jobs, shortlists, nextToken, recoInfo)
            viewModel.adFeedLiveData.value = Result.Success(
                    HomeFeed(hydrate(feedResult, viewModel.adFeedEnabled), nextToken))
            // This is stored after publishing, so the next call filters against this merged page.
            viewModel.feedResult = feedResult
        } else {
            viewModel.adFeedLiveData.value = Result.Success(
                    HomeFeed(hydrate(AdFeedPage(jobs, shortlists, null, recoInfo), viewModel.adFeedEnabled), null))
        }
    }

}
