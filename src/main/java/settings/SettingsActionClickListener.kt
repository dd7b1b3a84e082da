package settings

import android.content.Intent
import android.net.Uri
import android.view.View
import app.legal.LegalLinks
import com.zenterel.profile.parameters.SettingsFragment

/**
 * The settings rows that act at once. Action 0 opens the terms of use; action 1 logs out: from the school's identity
 * provider and this device, after which the screen follows the published log-out URI.
 */
class SettingsActionClickListener(private val fragment: SettingsFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (action == 0) {
            fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(LegalLinks.TERMS_URL)))
        } else {
            fragment.viewModel.logoutFromSso(fragment.viewModel.profile.value?.school)
        }
    }
}
