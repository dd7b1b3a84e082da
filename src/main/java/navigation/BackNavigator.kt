package navigation

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/** Goes back in the screen's navigation. */
class BackNavigator(private val navController: NavController) {
    /** False when there is nothing to go back to. */
    fun navigateBack(): Boolean = navController.popBackStack()
}

fun Fragment.backNavigator() = BackNavigator(NavHostFragment.findNavController(this))

fun findNavigator(fragment: Fragment) = fragment.backNavigator()
