/*
 * Drives paging of the feed list. The PaginationScrollListener base consults the adapter's flags
 * and calls loadMoreItems, which asks the view model for the next page only when the last feed
 * result has a non-empty nextPageToken. The layout manager must be a LinearLayoutManager, or
 * construction throws.
 */
package app.home

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feed.items.HomeFeedAdapter
import app.savedjob.ui.PaginationScrollListener
import com.zenterel.home.HomeFragment

class ShortlistAutoLoader(
        private val adapter: HomeFeedAdapter,
        private val homeFragment: HomeFragment,
        layoutManager: RecyclerView.LayoutManager?
) : PaginationScrollListener(layoutManager as LinearLayoutManager) {

    override fun isLastPage(): Boolean = adapter.isEndReached

    override fun isLoading(): Boolean = adapter.hasListWithoutQuery

    override fun loadMoreItems() {
        with(homeFragment.feedViewModel) {
            // Only requests a page when the last result has a next page token
            val hasNextPage = !feedResult?.nextPageToken.isNullOrEmpty()
            if (hasNextPage) {
                getNextPage()
            }
            adapter.isEndReached = hasNextPage
        }
    }
}
