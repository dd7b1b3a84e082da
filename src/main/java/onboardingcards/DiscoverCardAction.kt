/*
 * On tap, resolves the home deep link from string resources and navigates the fragment's
 * NavController to that URI.
 */
package onboardingcards

import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.zenterel.zenterel.R

/** "Discover jobs": straight to the job feed. */
class DiscoverCardAction(private val fragment: Fragment) : () -> Unit {
    override fun invoke() {
        fragment.findNavController().navigate(fragment.getString(R.string.deeplink_to_home).toUri())
    }
}
