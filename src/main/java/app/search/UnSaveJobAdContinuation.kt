/*
 * Unsaves a job ad through the home repository and tracks a JobUnsaved event. The event carries
 * the outcome, the job id, the company name and the fixed "search" argument. Both branches send
 * the same event except for the success flag.
 */
package app.search

import app.analytics3.AnalyticsEvent
import app.api.Result
import app.jobsearch.view.JobSearchItem

suspend fun SearchViewModel.unSaveJobAd(jobAd: JobSearchItem) {
    when (homeRepository.unsaveJob(jobAd.id)) {
        is Result.Failure ->
            analytics.track(
                AnalyticsEvent.JobUnsaved(
                    success = false,
                    jobId = jobAd.id,
                    companyName = jobAd.companyName,
                    "search"
                )
            )
        is Result.Success -> {
            // The profile repository is invalidated only after a successful unsave, before the
            // event is tracked; a failure leaves it untouched.
            profileRepository.invalidate()
            analytics.track(
                AnalyticsEvent.JobUnsaved(
                    success = true,
                    jobId = jobAd.id,
                    companyName = jobAd.companyName,
                    "search"
                )
            )
        }
    }
}
