/*
 * Posts Result.Empty to confirmationResult, suspends on fetchWithFilters for the view model's
 * jobAdId, then posts that result.
 */
package app.bottomsheet

import app.bottomsheet.JobAdViewModel as JobApplicationResumeUploadViewModel

import app.api.Result

suspend fun applyJobCoroutine(viewModel: JobApplicationResumeUploadViewModel) {
    viewModel.confirmationResult.postValue(Result.Empty)
    viewModel.confirmationResult.postValue(
        viewModel.homeRepository.fetchWithFilters(viewModel.jobAdId)
    )
}
