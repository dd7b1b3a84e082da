/*
 * Navigates to the deep link held in a string resource through the fragment's navigation
 * controller, so it must run while that fragment is hosted.
 */
package app.profile.language

import android.net.Uri
import androidx.navigation.fragment.findNavController
import com.zenterel.zenterel.R
import com.zenterel.profile.languages.AddLanguageFragment

class NavigateToJobAlertAction(private val fragment: AddLanguageFragment) : () -> Unit {
    override fun invoke() {
        fragment.findNavController().navigate(Uri.parse(fragment.getString(R.string.deeplink_to_job_alert)))
    }
}
