/*
 * Asks the fragment's view model for more events whenever the scroll state changes while the
 * list's last row is visible.
 */
package app.events.list

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenterel.events.list.EventListFragment

class EventListScrollListener(
    private val recyclerView: RecyclerView,
    private val fragment: EventListFragment
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        val layoutManager = (this.recyclerView.layoutManager as? LinearLayoutManager)
        layoutManager?.let {
            // With 20 items and a last visible position of 19, 20 == 19 + 1, so a load is
            // triggered.
            if (it.itemCount == it.findLastVisibleItemPosition() + 1) {
                fragment.viewModel.loadEvents()
            }
        }
    }
}
