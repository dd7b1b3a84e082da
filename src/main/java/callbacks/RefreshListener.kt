package callbacks

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zenterel.home.HomeFragment

/** The Jobs tab's pull to refresh: the feed loads again from its first page. */
class RefreshListener(private val fragment: HomeFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() = fragment.feedViewModel.loadAdFeed()
}
