package deeplink

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import logging.Logger
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Runs [request] in the view model's scope and posts its answer to [target]; a failure goes to [onError], or to the
 * log when there is none.
 */
fun <T> ViewModel.launchRequest(
    context: CoroutineContext = EmptyCoroutineContext,
    target: MutableLiveData<T>,
    onError: ((Throwable) -> Unit)? = null,
    request: suspend () -> T,
) = viewModelScope.launch(context) {
    runCatching { request() }
        .onSuccess { target.postValue(it) }
        .onFailure { onError?.invoke(it) ?: Logger.e(it, "request failed") }
}
