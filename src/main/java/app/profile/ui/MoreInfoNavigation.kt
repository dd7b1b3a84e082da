/*
 * Reads the deeplink_to_shortlist_more_info string from the fragment's resources, parses it into a
 * Uri and asks the shared view model to navigate to that Uri.
 */
package app.profile.ui

import android.net.Uri
import app.util.AppHelpers
import com.zenterel.zenterel.R
import com.zenterel.profile.main.ProfileFragment

class MoreInfoNavigation(private val fragment: ProfileFragment) :
    Function0<Unit> {
    override fun invoke() {
        val parsed =
            Uri.parse(fragment.resources.getString(R.string.deeplink_to_shortlist_more_info))
        AppHelpers.getSharedViewModel(fragment).navigateToUri(parsed)
    }
}
