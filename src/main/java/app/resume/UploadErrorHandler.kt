/*
 * The exception handler for the upload job: any uncaught failure there becomes a one-time FAILED
 * status and a resume cleared to null.
 */
package app.resume

import app.api.OneTimeValue
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class UploadErrorHandler(private val viewModel: ResumeViewModel) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The exception is not logged; observers only see the status and the cleared resume.
        viewModel.uploadStatusLiveData.value = OneTimeValue(ResumeViewModel.UploadStatus.FAILED)
        viewModel.resumeLiveData.value = null
    }
}
