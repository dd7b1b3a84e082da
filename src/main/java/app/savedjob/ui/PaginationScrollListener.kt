/*
 * Base scroll listener for paged lists. On each scroll, unless the subclass reports the last page
 * or a load in progress, it asks for more items once the visible window reaches the end of the
 * adapter.
 */
package app.savedjob.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class PaginationScrollListener(
    private val layoutManager: LinearLayoutManager,
) : RecyclerView.OnScrollListener() {
    abstract fun isLastPage(): Boolean
    abstract fun isLoading(): Boolean
    abstract fun loadMoreItems()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val totalCount = layoutManager.childCount
        val itemCount = layoutManager.itemCount
        val firstVisibleItemPos = layoutManager.findFirstVisibleItemPosition()

        if (!isLastPage() && !isLoading()) {
            // For example, 5 attached children starting at position 15 of 20 items gives 5 + 15 ≥
            // 20, so it loads; position -1 means nothing is visible.
            if (totalCount + firstVisibleItemPos >= itemCount && firstVisibleItemPos >= 0) {
                loadMoreItems()
            }
        }
    }
}
