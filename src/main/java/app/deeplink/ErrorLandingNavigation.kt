/*
 * Builds a jump to the landing screen for a given NavController. The deep-link string resource has
 * its {errorValidationAccount} placeholder replaced with "true" or "false", and the resulting text
 * is parsed as a Uri and navigated to.
 */
package app.deeplink

import android.net.Uri
import androidx.navigation.NavController
import com.zenterel.zenterel.MainActivity
import com.zenterel.zenterel.R

class ErrorLandingNavigation(
    private val activity: MainActivity,
    private val errorValidationAccount: Boolean,
) : (NavController) -> Unit {
    override fun invoke(navController: NavController) {
        val route = Uri.parse(
            activity
                .getString(R.string.deeplink_to_landing_with_args)
                .replace("{errorValidationAccount}", errorValidationAccount.toString())
        )
        navController.navigate(route)
    }
}
