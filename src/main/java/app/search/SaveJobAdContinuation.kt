/*
 * Saves a job ad through the home repository and records the click together with whether the save
 * succeeded.
 */
package app.search

import app.api.Result
import app.jobsearch.view.JobSearchItem

suspend fun SearchViewModel.saveJobAd(jobAd: JobSearchItem) {
    when (homeRepository.saveJob(jobAd.id)) {
        is Result.Failure -> trackJobClick(false, jobAd = jobAd)
        is Result.Success -> {
            // Profile state is reset only after a successful save, before the click is tracked.
            profileRepository.reset()
            trackJobClick(true, jobAd = jobAd)
        }
    }
}
