package fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import extensions.setupScreen

/** The controller of the navigation host that holds this fragment. */
fun Fragment.navController(): NavController = NavHostFragment.findNavController(this)

/** A screen of its own (landing, onboarding): no toolbar. */
fun Fragment.prepareScreen() = setupScreen()

/** Coming back to such a screen from one that showed the toolbar hides it again. */
fun Fragment.updateScreenOnStart() = setupScreen()

/** The toolbar stays, without the back arrow. */
fun Fragment.disableHomeAsUp() {
    (activity as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(false)
}
