package extensions

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import app.util.AppHelpers

/** The fragment helpers the experience list calls on this object. */
object FragmentExtensions {
    fun navController(fragment: Fragment): NavController = AppHelpers.navController(fragment)

    /** The language tag of the app's current locale, such as "fr-FR". */
    fun getCode(fragment: Fragment): String? = fragment.resources.configuration.locales[0]?.toLanguageTag()

    /** The screen's action bar with its back arrow. */
    fun setUpScreen(fragment: Fragment) = AppHelpers.setupBackActionBar(fragment)

    /** The window drawn under a transparent status bar. */
    fun setUpWindow(fragment: Fragment) = AppHelpers.setTransparentStatusBar(fragment)
}
