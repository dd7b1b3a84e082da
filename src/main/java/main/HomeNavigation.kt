package main

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.navOptions
import com.zenterel.zenterel.MainActivity
import com.zenterel.zenterel.R

/**
 * Resets the screen stack to the home feed, telling it whether the user just became shortlistable.
 */
class HomeNavigation(private val activity: MainActivity, private val becameShortlistable: Boolean) : (NavController) -> Unit {
    override fun invoke(navController: NavController) {
        val uri = activity.getString(R.string.deeplink_to_home_with_shortlistable)
            .replace("{became_shortlistable}", becameShortlistable.toString())
        navController.navigate(Uri.parse(uri), navOptions { popUpTo(navController.graph.id) { inclusive = true } })
    }
}
