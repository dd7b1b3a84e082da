/*
 * Adds each vertical scroll delta to the fragment's scrollPosition, keeping a running pixel offset
 * of the list.
 */
package app.home

import androidx.recyclerview.widget.RecyclerView
import com.zenterel.home.HomeFragment

class HomeScrollListener(private val homeFragment: HomeFragment) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        homeFragment.scrollPosition += dy
    }
}
