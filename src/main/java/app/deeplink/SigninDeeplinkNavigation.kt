package app.deeplink

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.navOptions
import com.zenterel.core.entities.appevent.GlobalEvent
import com.zenterel.zenterel.R

/**
 * Opens the in-app destination whose deep link is the given URI: a sign-in redirect, or a notification's click
 * action. A click action comes for a signed-in student alone: at a start it opens over the home feed, not over the
 * start screens.
 */
class SigninDeeplinkNavigation(private val action: String, private val overHome: Boolean = true) : (NavController) -> Unit {
    constructor(signin: GlobalEvent.Deeplink.Signin) : this(signin.action, false)

    override fun invoke(navController: NavController) {
        val atStart = overHome && navController.currentDestination?.id in START_SCREENS
        if (atStart) {
            val home = navController.context.getString(R.string.deeplink_to_home_with_shortlistable).replace("{became_shortlistable}", "false")
            navController.navigate(Uri.parse(home), navOptions { popUpTo(navController.graph.id) { inclusive = true } })
        }
        // A link to the home feed itself doesn't stack it twice.
        navController.navigate(Uri.parse(action), navOptions { launchSingleTop = atStart })
    }

    companion object {
        /** What a signed-in student's start may show before its link is handled. */
        val START_SCREENS = setOf(R.id.splashFragment, R.id.landingFragment)
    }
}
