package app.deeplink

import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import com.zenterel.zenterel.R

/**
 * A link to a tab's screen replaces what was open: the stack goes back to the Jobs tab, the signed-in student's home,
 * which Back then leads to as from a tab chosen in the bottom navigation, and the screen is not stacked twice.
 */
class DeeplinkNavOptions(private val navController: NavController) : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.launchSingleTop = true
        builder.popUpTo(R.id.homeFragment)
    }
}
