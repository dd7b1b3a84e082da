package app.home

import android.view.View
import com.zenterel.home.HomeFragment

class ScrollRunnable(val view: View, val homeFragment: HomeFragment, val scrollOffset: Int) : Runnable {

    override fun run() {
        // Clears the view model's nextPageToken, then scrolls vertically by scrollOffset pixels.
        homeFragment.feedViewModel.nextPageToken = null
        view.scrollBy(0, scrollOffset)
    }
}
