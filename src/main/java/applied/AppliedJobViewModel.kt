package applied

import app.analytics2.AnalyticsTracker
import app.analytics3.AppEvent
import androidx.lifecycle.MutableLiveData
import app.api.Result
import coroutines.DefaultCoroutineProvider as LaunchDefaults
import home.HomeRepository
import app.jobs.JobListItem
import kotlinx.coroutines.async
import app.profile.Profile
import app.analytics4.AnalyticsTracker as ScreenTracker
import user.profile.ProfileRepository
import app.deeplink2.LaunchViewModel

class AppliedJobViewModel(
    private val referrer: String,
    private val profileRepository: ProfileRepository,
    private val repository: HomeRepository,
    private val analytics: AnalyticsTracker,
    private val tracking: ScreenTracker
) : LaunchViewModel(LaunchDefaults) {

    private var posts = listOf<JobListItem>()
    val postsLiveData = MutableLiveData<List<JobListItem>>(posts)
    private var nextPageToken: String? = null
    private val eventName = "GetPostApplied"

    fun getAppliedPosts() {
        val hasError = posts.any { it is JobListItem.LoadingItem || it is JobListItem.EmptyItem }
        val hasJobItems = posts.any { it is JobListItem.BaseJobItem }
        // Stop while a page loads or the empty state is showing, or when jobs are shown and no next
        // page token remains.
        if (hasError || (hasJobItems && nextPageToken.isNullOrEmpty())) {
            return
        }
        launchJob(jobTitle = eventName) {
            // An empty list shows 10 separators; otherwise a trailing LoadingItem makes repeat calls
            // return at the guard until the request ends.
            posts = removeSpecialItems(posts).appendLoadingPlaceholders()
            postsLiveData.postValue(posts)
            when (val result = repository.appliedPosts(nextPageToken)) {
                is Result.Failure -> {
                    // ErrorItem is not in the guard check, so a later call can retry after a
                    // failure.
                    posts = removeSpecialItems(posts).apply { add(JobListItem.ErrorItem) }
                    postsLiveData.postValue(posts)
                }
                is Result.Empty -> {
                    // No more pages: shown jobs stay as they are, otherwise the empty state is
                    // shown.
                    nextPageToken = null
                    posts = removeSpecialItems(posts).apply {
                        if (none { it is JobListItem.BaseJobItem }) add(JobListItem.EmptyItem)
                    }
                    postsLiveData.postValue(posts)
                }
                is Result.Success -> {
                    // A failed profile fetch only leaves school null; the jobs are still listed.
                    val profileResult = async { profileRepository.getProfile() }.await()
                    val school = (profileResult as? Result.Success<Profile>)?.data?.school

                    // The old token is kept so the "filled" event fires only for the first page.
                    val token = nextPageToken
                    nextPageToken = result.data.nextPageToken
                    val postList: MutableList<JobListItem> = removeSpecialItems(posts)
                    // Job ads come before shortlists within each page.
                    val newPosts: List<JobListItem.BaseJobItem> =
                        result.data.jobAds.map { JobListItem.JobItem(it, school) } +
                            result.data.shortlists.map { JobListItem.ShortListItem(it, school) }
                    if (newPosts.isNotEmpty()) {
                        if (token.isNullOrBlank()) {
                            analytics.track(AppEvent.ScreenViewed("applied", "filled"))
                            tracking.trackScreen("applied", referrer, visualContext = "filled")
                        }
                        postList.addAll(newPosts)
                    } else if (posts.none { it is JobListItem.BaseJobItem }) {
                        // The first page is empty
                        analytics.track(AppEvent.ScreenViewed("applied", "empty"))
                        tracking.trackScreen("applied", referrer, visualContext = "empty")
                        // EmptyItem marks the empty first page and blocks later calls at the
                        // guard.
                        postList.add(JobListItem.EmptyItem)
                    }
                    posts = postList
                    postsLiveData.postValue(posts)
                }
            }
        }
    }

    private fun MutableList<JobListItem>.appendLoadingPlaceholders(): MutableList<JobListItem> {
        return if (isEmpty()) {
            toMutableList().apply {
                addAll(List(10) { JobListItem.SeparatorItem })
            }
        } else {
            toMutableList().apply { add(JobListItem.LoadingItem) }
        }
    }

    private fun removeSpecialItems(list: List<JobListItem>): MutableList<JobListItem> {
        return list.toMutableList().apply {
            // Every copy of these shared instances is removed, leaving only job items.
            removeAll(listOf(JobListItem.LoadingItem, JobListItem.ErrorItem, JobListItem.EmptyItem, JobListItem.SeparatorItem))
        }
    }

    companion object
}
