package app.search

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.jobsearch.view.LoadingItem
import app.savedjob.ui.PaginationScrollListener
import com.zenterel.search.SearchFragment

class SearchPagingHelper(
    val fragment: SearchFragment,
    layoutManager: RecyclerView.LayoutManager) : PaginationScrollListener(layoutManager as LinearLayoutManager)
{
    /**
     * True without an adapter. Otherwise true when the list is non-empty and its last item is not
     * a LoadingItem.
     */
    override fun isLoading(): Boolean {
        return fragment.searchAdapter?.let {
            it.currentList.isNotEmpty() && it.currentList.last() !is LoadingItem
        } ?: true
    }

    override fun isLastPage(): Boolean {
        // Reads the adapter's isLoading flag; false without an adapter.
        return fragment.searchAdapter?.isLoading ?: false
    }

    override fun loadMoreItems() {
        fragment.searchAdapter?.let { loader ->
            val viewModel = fragment.viewModel
            var loading = false
            viewModel.searchResult?.let { container ->
                if (container.token.isNullOrEmpty().not()) {
                    val token = container.token!!

                    viewModel.launchJob(
                        viewModel.nextPageSearchResultJobName,
                        viewModel.errorHandler,
                        nextPageSearchContinuation(viewModel, token, container)
                    )

                    loading = true
                }
            }
            loader.isLoading = loading
        }
    }
}
