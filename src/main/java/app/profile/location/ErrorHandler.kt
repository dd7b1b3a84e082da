package app.profile.location

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Handles the exceptions thrown within the location view model class.
 *
 * @param viewModel The view model of the location criteria screen.
 */
internal class ErrorHandler(private val viewModel: LocationViewModel) :
  AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    /**
     * Any uncaught exception clears the profile to null; the load state and location list stay
     * unchanged.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
      viewModel.profileLiveData.postValue(null)
    }
  }
