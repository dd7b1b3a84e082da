package app.home

import android.view.View
import com.zenterel.home.HomeFragment

class ScrollRunnable(val view: View, val homeFragment: HomeFragment, val scrollOffset: Int) : Runnable {

    override fun run() {
        // Clears the view model's nextPageToken, then scrolls the list to scrollOffset pixels from its top, from the
        // offset it stands at (the fragment's scrollPosition): a list its view state brought back there stays.
        homeFragment.feedViewModel.nextPageToken = null
        view.scrollBy(0, scrollOffset - homeFragment.scrollPosition)
    }
}
