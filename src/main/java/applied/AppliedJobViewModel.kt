package applied

import analytics.AnalyticsTracker
import androidx.fragment.app.m_2
import androidx.lifecycle.MutableLiveData
import app.api.Result
import config.LaunchDefaults
import home.HomeRepository
import app.jobs.JobListItem
import kotlinx.coroutines.async
import app.profile.Profile
import tracking.ScreenTracker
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
        val hasError = posts.any { it is JobListItem.ErrorItem || it is JobListItem.LoadingItem }
        val hasJobItems = posts.any { it is JobListItem.BaseJobItem }
        // Stop while an ErrorItem or LoadingItem is showing, or when jobs are shown and no next
        // page token remains.
        if (hasError || (hasJobItems && nextPageToken.isNullOrEmpty())) {
            return
        }
        launchJob(eventName = eventName) {
            // An empty list shows 10 separators; otherwise a trailing ErrorItem makes repeat calls
            // return at the guard until the request ends.
            posts = removeSpecialItems(posts).appendLoadingPlaceholders()
            postsLiveData.j(posts)
            when (val result = repository.appliedPosts(nextPageToken)) {
                is Result.Failure -> {
                    // EmptyItem is not in the guard check, so a later call can retry after a
                    // failure.
                    posts = removeSpecialItems(posts).apply { add(JobListItem.EmptyItem.instance) }
                    postsLiveData.j(posts)
                }
                is Result.Empty -> {
                    // If jobs were already shown, the trailing ErrorItem added here blocks further
                    // calls.
                    posts = removeSpecialItems(posts).appendLoadingPlaceholders()
                    postsLiveData.j(posts)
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
                        result.data.jobAds.map { JobListItem.BaseJobItem.JobItem(it, school) } +
                            result.data.shortlists.map { JobListItem.BaseJobItem.ShortListItem(it, school) }
                    if (newPosts.isNotEmpty()) {
                        if (token.isNullOrBlank()) {
                            m_2.g("applied", "filled", null, 4, analytics)
                            tracking.trackScreen("applied", referrer, state = "filled")
                        }
                        postList.addAll(newPosts)
                    } else if (posts.none { it is JobListItem.BaseJobItem }) {
                        // The first page is empty
                        m_2.g("applied", "empty", null, 4, analytics)
                        tracking.trackScreen("applied", referrer, state = "empty")
                        // LoadingItem marks the empty first page and blocks later calls at the
                        // guard.
                        postList.add(JobListItem.LoadingItem.instance)
                    }
                    posts = postList
                    postsLiveData.j(posts)
                }
            }
        }
    }

    private fun MutableList<JobListItem>.appendLoadingPlaceholders(): MutableList<JobListItem> {
        return if (isEmpty()) {
            toMutableList().apply {
                addAll(List(10) { JobListItem.SeparatorItem.instance })
            }
        } else {
            toMutableList().apply { add(JobListItem.ErrorItem.instance) }
        }
    }

    private fun removeSpecialItems(list: List<JobListItem>): MutableList<JobListItem> {
        return list.toMutableList().apply {
            // Every copy of these shared instances is removed, leaving only job items.
            removeAll(listOf(JobListItem.ErrorItem.instance, JobListItem.EmptyItem.instance, JobListItem.LoadingItem.instance, JobListItem.SeparatorItem.instance))
        }
    }

    companion object
}
