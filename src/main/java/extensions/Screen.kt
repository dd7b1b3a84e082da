package extensions

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * Gives the fragment the whole screen: the host's toolbar is hidden (the next destination shows it again).
 */
fun Fragment.setupScreen() {
    (activity as? AppCompatActivity)?.supportActionBar?.hide()
}
