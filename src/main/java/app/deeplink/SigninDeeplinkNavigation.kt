package app.deeplink

import android.net.Uri
import androidx.navigation.NavController
import com.zenterel.core.entities.appevent.GlobalEvent

/**
 * Opens the in-app destination whose deep link is the given URI: a sign-in redirect, or a notification's click
 * action.
 */
class SigninDeeplinkNavigation(private val action: String) : (NavController) -> Unit {
    constructor(signin: GlobalEvent.Deeplink.Signin) : this(signin.action)

    override fun invoke(navController: NavController) = navController.navigate(Uri.parse(action))
}
