package main

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.zenterel.zenterel.MainActivity
import com.zenterel.zenterel.R

/**
 * Shows the bottom navigation on the tabs' first screens only, and the toolbar everywhere but on the full-screen
 * start screens.
 */
class MainDestinationListener(private val activity: MainActivity) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        activity.setLoading(destination.id in TAB_ROOTS)
        if (destination.id == R.id.splashFragment || destination.id == R.id.landingFragment) {
            activity.supportActionBar?.hide()
            // As at the app's start, so the sign-in screens opened from here show no title left by a screen before
            activity.supportActionBar?.title = null
        } else {
            activity.supportActionBar?.show()
        }
    }

    companion object {
        val TAB_ROOTS = setOf(R.id.homeFragment, R.id.searchFragment, R.id.savedFragment, R.id.eventListFragment, R.id.profileFragment)
    }
}
