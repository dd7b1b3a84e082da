package app.bottomsheet

import app.api.Result

suspend fun applyJobCoroutine(viewModel: JobApplicationResumeUploadViewModel) {
    // Empty is handed over first, before fetchWithFilters runs and suspends.
    viewModel.confirmationResult.j(Result.Empty)
    viewModel.confirmationResult.j(
        viewModel.homeRepository.fetchWithFilters(viewModel.jobAdId)
    )
}
