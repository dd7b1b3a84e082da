/*
 * Restores the job-ads list to a saved offset, records that offset and clears the page number;
 * without a layout manager nothing happens.
 */
package app.search

import android.view.View
import com.zenterel.search.SearchFragment

class ScrollToPositionRunnable(val view: View, val fragment: SearchFragment, val position: Int) : Runnable {
    override fun run() {
        fragment._binding!!.jobAdsRV.layoutManager?.let { layoutManager ->
            if (position == 0) {
                layoutManager.scrollToPosition(position)
            } else {
                // For example, with a recorded 300 and a position of 500, the view scrolls -300
                // and then +500.
                view.scrollBy(0, -fragment.scrolledDistance)
                view.scrollBy(0, position)
            }
            fragment.scrolledDistance = position
            fragment.viewModel.pageNumber = null
        }
    }
}
