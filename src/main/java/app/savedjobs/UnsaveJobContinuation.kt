/*
 * Dismisses the ad through the repository by jobAd.jobId and tracks the outcome; only on Success
 * is the entry removed locally, using the separate jobId argument.
 */
package app.savedjobs

import app.api.Result
import app.jobs.JobAd

suspend fun SavedJobsViewModel.unSaveJob(jobAd: JobAd, jobId: String) {
    val unSaveResponse = shortlistRepository.dismissJobAd(jobAd.jobId)
    if (unSaveResponse is Result.Failure) {
        SavedJobsViewModel.trackUnsaveResult(this, false, jobAd)
    }
    if (unSaveResponse is Result.Success) {
        removeJobAd(jobId)
        SavedJobsViewModel.trackUnsaveResult(this, true, jobAd)
    }
}
