/*
 * A coroutine exception handler for resume jobs: an uncaught failure posts a one-time FAILED
 * upload status, then clears the resume LiveData to null.
 */
package app.resume

import app.api.OneTimeValue
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ResumeErrorHandler(private val viewModel: ResumeViewModel) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Status goes first, so status observers run before resume observers see null.
        viewModel.uploadStatusLiveData.value = OneTimeValue(ResumeViewModel.UploadStatus.FAILED)
        viewModel.resumeLiveData.value = null
    }
}
