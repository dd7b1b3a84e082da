package homefeed

import com.zenterel.home.HomeFragment

/** Hears the feed card swiped away at [position] (SwipeCallback): with no job left on the feed, it loads again. */
class SwipeHandler(private val fragment: HomeFragment) : (Int) -> Unit {
    override fun invoke(position: Int) {
        if (fragment.jobAdapter?.itemCount == 0) fragment.onRetry()
    }
}
