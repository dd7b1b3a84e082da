/*
 * Appends the next page of saved job ads to the list already in savedJobAds, fetching it with the
 * profile's abroad flag (false when there is no profile). Nothing changes unless the current state
 * is a Success.
 */
package app.savedjobs

import app.api.Result
import app.jobs.JobAdPage
import app.profile.ProfileUtils

suspend fun SavedJobsViewModel.getNextPageSaveJobList(nextPage: String) {
    val isAbroad = profileState.value?.let { ProfileUtils.isAbroad(it) } ?: false
    val nextPageResponse = shortlistRepository.fetchJobAds(nextPage, isAbroad)
    val jobAdsResponse = savedJobAds.value
    if (jobAdsResponse is Result.Success) {
        val savedJobList = jobAdsResponse.data.jobList.toMutableList()
        if (nextPageResponse is Result.Success) {
            savedJobList.addAll(nextPageResponse.data.jobList)
            // the next-page token is kept only when the page came back full
            val token = if (nextPageResponse.data.jobList.size >= 8) {
                nextPageResponse.data.token
            } else null
            savedJobAds.value = Result.Success(JobAdPage(savedJobList, token))
        } else {
            // A failed page fetch keeps the loaded jobs but drops the token, so paging stops.
            savedJobAds.value = Result.Success(JobAdPage(savedJobList, null))
        }

    }
}
