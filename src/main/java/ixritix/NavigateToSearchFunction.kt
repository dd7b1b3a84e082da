/*
 * Redirects from this screen to search: it first calls the fragment's dismiss(), then navigates to
 * the search deep link, built from a string resource whose {redirect_to_search} placeholder is set
 * to true.
 */
package ixritix

import android.net.Uri
import androidx.navigation.fragment.findNavController
import com.zenterel.home.job.latest.IxriTixFragment
import com.zenterel.zenterel.R

class NavigateToSearchFunction(
        val receiver: IxriTixFragment
) : Function0<Unit> {
    override fun invoke() {
        receiver.dismiss()
        receiver
                .findNavController()
                .navigate(
                        Uri.parse(
                                receiver
                                        .requireContext()
                                        .resources
                                        .getString(R.string.deeplink_to_search_from_home)
                                        .replace("{redirect_to_search}", "true")
                        ))
    }
}
