/*
 * Disables swipe-to-refresh while the reported state equals 1 and enables it otherwise; binding
 * must be non-null.
 */
package app.home

import com.zenterel.home.HomeFragment

class LoadingStateListener(private val homeFragment: HomeFragment) : (Int) -> Unit {

    override fun invoke(state: Int) {
        val isLoadingState: Boolean = state == 1
        homeFragment.binding!!.fgHomeSwipeRefreshLayout.isEnabled = isLoadingState.not()
    }
}
