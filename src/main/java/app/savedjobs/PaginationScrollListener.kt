/*
 * Adapts the shared pagination scroll listener to the saved-jobs screen. Loading and last-page
 * state come from flags on the fragment's adapter. A load request fetches the next page with the
 * token of the held Success page and appends its jobs to the ViewModel's page. The layout manager
 * passed in must be a LinearLayoutManager, or the constructor's cast throws.
 */
package app.savedjobs

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.api.Result
import app.jobs.JobAdPage
import app.savedjob.ui.PaginationScrollListener as ScrollListener
import profile.isProfileComplete

class PaginationScrollListener(
    val fragment: SavedJobsFragment,
    layoutManager: RecyclerView.LayoutManager?
) :
    ScrollListener(layoutManager as LinearLayoutManager) {

    override fun isLoading(): Boolean {
        // Without an adapter, isLoading reports true and isLastPage reports false.
        return fragment.adapter?.hasListWithoutQuery ?: true
    }

    override fun isLastPage(): Boolean {
        return fragment.adapter?.isEndReached ?: false
    }

    override fun loadMoreItems() {
        fragment.adapter?.run {
            // Becomes true once a fetch is launched for a non-empty token. It becomes false when
            // there is no Success page, no token or an empty one. With no adapter, nothing is set.
            isEndReached = with(fragment.viewModel) {
                (savedJobAds.value as? Result.Success<JobAdPage>)
                    ?.data?.token
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { nextPageToken ->
                        launchJob(key = exceptionHandler, jobTitle = profileTag) {
                            val result = shortlistRepository.getSavedJobListAd(
                                nextPageToken,
                                profileState.value?.isProfileComplete() ?: false
                            )
                            // The page is read again after the request returns, so jobs removed
                            // meanwhile stay removed and the new jobs are appended to whatever the
                            // page holds then. A failed fetch or a non-Success page leaves it
                            // unchanged.
                            val currentPage = (savedJobAds.value as? Result.Success<JobAdPage>)?.data
                            if (result is Result.Success && currentPage != null) {
                                savedJobAds.value = Result.Success(
                                    JobAdPage(currentPage.jobList + result.data.jobList, result.data.token)
                                )
                            }
                        }
                        true
                    }
            } ?: false
        }
    }
}
