/*
 * Pushes each emitted row list to the fragment's RecyclerView adapter, and does nothing if that
 * adapter isn't an EventListAdapter.
 */
package app.events.list

import androidx.lifecycle.Observer
import com.zenterel.events.list.EventListFragment

class EventListObserver(private val fragment: EventListFragment) :
    Observer<List<ListItem>> {

    override fun onChanged(events: List<ListItem>) {
        (fragment.binding!!.rv.adapter as? EventListAdapter)
            ?.submitList(events)
    }

}
