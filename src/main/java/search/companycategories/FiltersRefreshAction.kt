package search.companycategories

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/** When loading the filters fails, the screen shows no categories rather than stale ones. */
class FiltersRefreshAction(private val viewModel: CompanyCategoriesFilterViewModel) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        viewModel.selectedCategories.value = emptyList()
    }
}
