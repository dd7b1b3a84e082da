/*
 * Callback that returns the view model's confirmationResult object itself, typed as Any?.
 */
package app.bottomsheet

import app.bottomsheet.JobAdViewModel as JobApplicationResumeUploadViewModel

class ResumeUploadStateProvider(val viewModel: JobApplicationResumeUploadViewModel) :
    () -> Any? {
    override fun invoke(): Any? = viewModel.confirmationResult
}
