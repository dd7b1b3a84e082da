package app.deeplink

import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder

/**
 * A link to a tab's screen replaces what was open: the stack goes back to the graph's root, and the screen is not
 * stacked twice.
 */
class DeeplinkNavOptions(private val navController: NavController) : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.launchSingleTop = true
        builder.popUpTo(navController.graph.id)
    }
}
