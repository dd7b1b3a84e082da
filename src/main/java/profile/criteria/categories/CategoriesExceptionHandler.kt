/*
 * Any uncaught coroutine exception becomes a null posted to categoriesLiveData; the exception
 * itself is dropped, and postValue lets this run off the main thread.
 */
package profile.criteria.categories

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlinx.coroutines.CoroutineExceptionHandler

class CategoriesExceptionHandler(private val viewModel: CategoriesCriteriaViewModel) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: kotlin.coroutines.CoroutineContext, exception: Throwable) {
        viewModel.categoriesLiveData.postValue(null)
    }
}
