/*
 * Opens the maintenance screen by navigating to the deeplink URI read from a string resource, with
 * default navigation options.
 */
package app.deeplink

import android.net.Uri
import androidx.navigation.NavController
import com.zenterel.zenterel.MainActivity
import com.zenterel.zenterel.R

class MaintenanceNavigation(private val activity: MainActivity) : (NavController) -> Unit {
    override fun invoke(navController: NavController) {
        val deeplink =
            Uri.parse(activity.getString(R.string.deeplink_to_maintenance))
        navController.navigate(deeplink)
    }
}
