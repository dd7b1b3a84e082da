/*
 * Pagination listener for the search list that asks the view model for the next page of ads, using
 * the fragment's adapter and the last stored search result.
 */
package app.search

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.jobsearch.view.LoadingItem
import app.savedjob.ui.PaginationScrollListener
import com.zenterel.search.SearchFragment

class SearchPagingHelper(
    val fragment: SearchFragment,
    layoutManager: RecyclerView.LayoutManager?) : PaginationScrollListener(layoutManager as LinearLayoutManager)
{
    override fun isLoading(): Boolean {
        // An empty list gives false, and a missing adapter gives true.
        return fragment.adapter?.let {
            it.currentList.isNotEmpty() && it.currentList.last() !is LoadingItem
        } ?: true
    }

    override fun isLastPage(): Boolean {
        return fragment.adapter?.isLoading ?: false
    }

    override fun loadMoreItems() {
        fragment.adapter?.let { loader ->
            val viewModel = fragment.viewModel
            var loading = false
            viewModel.searchResult?.let { container ->
                if (container.token.isNullOrEmpty().not()) {
                    val token = container.token!!

                    viewModel.launchJob(
                        jobTitle = viewModel.nextPageSearchResultJobName,
                        key = viewModel.errorHandler
                    ) { viewModel.getNextPageSearchAd(token, container) }

                    loading = true
                }
            }
            // This is written even when no request was made, so a missing or empty token sets the
            // adapter's flag to false.
            loader.isLoading = loading
        }
    }
}
