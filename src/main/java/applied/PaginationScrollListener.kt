/*
 * Calls getAppliedPosts once the scroll state changes while the adapter's last item is visible.
 * For example, with 20 items and position 19 visible, 19 + 1 equals 20, so the call is made.
 */
package applied

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PaginationScrollListener(
    private val recyclerView: RecyclerView,
    private val fragment: AppliedJobsFragment
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)

        (this.recyclerView.layoutManager as? LinearLayoutManager)?.let { layoutManager ->
            if (layoutManager.itemCount == layoutManager.findLastVisibleItemPosition() + 1) {
                fragment.viewModel.getAppliedPosts()
            }
        }
    }
}
