package main

import android.os.Bundle
import androidx.navigation.FloatingWindow
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.zenterel.zenterel.MainActivity
import com.zenterel.zenterel.R

/**
 * Shows the bottom navigation on the tabs' first screens only, and the toolbar everywhere but on the full-screen
 * start screens. A dialog leaves the bars of the screen under it as they are, also once it closes back to that screen
 * (the job detail hides the toolbar when it resumes, which it doesn't under a dialog).
 */
class MainDestinationListener(private val activity: MainActivity) : NavController.OnDestinationChangedListener {
    private var underDialog: NavDestination? = null

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        if (destination is FloatingWindow) {
            underDialog = underDialog ?: controller.previousBackStackEntry?.destination
            return
        }
        val backUnderDialog = destination === underDialog
        underDialog = null
        if (backUnderDialog) return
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
