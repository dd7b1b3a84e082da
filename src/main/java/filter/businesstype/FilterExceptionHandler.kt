/*
 * Handles uncaught failures of the filter-loading job by setting categoriesLiveData to null, so
 * the next-button check's filters != null test fails.
 */
package filter.businesstype

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class FilterExceptionHandler(
    private val viewModel: BusinessTypeFilterViewModel
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        viewModel.categoriesLiveData.j(null)
    }
}
