/*
 * Navigates through the shared NavController, but only from one destination. The first call
 * records the controller's current destination id in the DestinationViewModel. Later calls
 * navigate only while the controller is still on that recorded destination, and otherwise do
 * nothing. Each of the three methods runs this check inside runCatching, and any exception is
 * logged and replaced by navigation to the shortlist deep link. navigateToUri skips that fallback
 * when the failing link is the shortlist one itself, so the fallback cannot repeat forever.
 */
package screens

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import logging.Logger
import nav.state.DestinationViewModel

/**
 * The navigator that the screens share (AppHelpers.getSharedViewModel), moved out of the merged
 * app.util3.DynamicHolder, where it was the role of kind 12: it navigates only from the destination
 * where the first navigation started.
 */
class ScreenNavigator {
    /**
     * primary holds the NavController and secondary the DestinationViewModel. The navigate methods
     * cast them on each use, so a value of another type throws inside runCatching and leads to the
     * fallback.
     */
    var primary: Any? = null
    var secondary: Any? = null

    constructor(navController: NavController?, currentDestinationHoldingStore: DestinationViewModel) {
        primary = navController
        secondary = currentDestinationHoldingStore
    }

    /**
     * These getters cast without catching, so a wrong value throws to their caller.
     */
    val navController get() = primary as NavController
    val destinationViewModel get() = secondary as DestinationViewModel

    fun navigateToDestination(destinationId: Int) {
        val result = runCatching {
            val lastLoginId = (secondary as DestinationViewModel)
            val lastLogin = lastLoginId.getCurrentDestinationId()

            (primary as NavController).currentDestination?.id.let {
                // Example: with nothing recorded and the controller on destination 7, id 7 is
                // recorded and navigation runs. A later call made from 7 navigates again, while
                // one made from 9 is ignored.
                if (lastLogin == null) {
                    (secondary as DestinationViewModel).setCurrentDestinationId(it)
                    (primary as NavController).navigate(destinationId, null, null, null)
                } else if (lastLogin == it) {
                    (primary as NavController).navigate(destinationId, null, null, null)
                }
            }
        }

        result.onFailure { throwable ->
            Logger.error(throwable)
            navigateToUri(Uri.parse("app://ShortListFragment"))
        }
    }

    fun navigateToUri(uri: Uri) {
        val result = runCatching {
            val lastLoginId = (secondary as DestinationViewModel)
            val lastLogin = lastLoginId.getCurrentDestinationId()

            (primary as NavController).currentDestination?.id.let {
                if (lastLogin == null) {
                    (secondary as DestinationViewModel).setCurrentDestinationId(it)
                    (primary as NavController).navigate(uri)
                } else if (lastLogin == it) {
                    (primary as NavController).navigate(uri)
                }
            }
        }

        result.onFailure { throwable ->
            Logger.error(throwable)
            // Here the fallback calls this same method with the shortlist deep link, unless that
            // link is the one that failed.
            val fallback = Uri.parse("app://ShortListFragment")
            if (uri != fallback) navigateToUri(fallback)
        }
    }

    fun navigateWithDirections(directions: NavDirections) {
        val result = runCatching {
            val lastLoginId = (secondary as DestinationViewModel)
            val lastLogin = lastLoginId.getCurrentDestinationId()

            (primary as NavController).currentDestination?.id.let {
                if (lastLogin == null) {
                    (secondary as DestinationViewModel).setCurrentDestinationId(it)
                    (primary as NavController).navigate(directions)
                } else if (lastLogin == it) {
                    (primary as NavController).navigate(directions)
                }
            }
        }

        result.onFailure { throwable ->
            Logger.error(throwable)
            navigateToUri(Uri.parse("app://ShortListFragment"))
        }
    }
}
