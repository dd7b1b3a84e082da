/*
 * Accumulates vertical scroll into the fragment's scrollPosition, with each event adding its dy,
 * which is positive downward and negative upward.
 */
package app.search

import androidx.recyclerview.widget.RecyclerView
import com.zenterel.search.SearchFragment

class SearchScrollListener(val fragment: SearchFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        fragment.scrollPosition += dy
    }
}
