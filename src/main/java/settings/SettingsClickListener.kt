/*
 * Click handler for two settings actions chosen by an integer: 0 opens the consent preferences
 * screen, and any other value opens the privacy page through a view intent.
 */
package settings

import android.content.Intent
import android.net.Uri
import android.view.View
import app.consent.events.PrimaryConsentListener
import app.legal.LegalLinks
import com.zenterel.profile.parameters.SettingsFragment
import io.didomi.sdk.Didomi
import logging.Logger

internal class SettingsClickListener constructor(val fragment: SettingsFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (action == 0) {
            val activity = fragment.requireActivity()
            var didomi: Didomi? = null
            try {
                didomi = Didomi.Companion.getInstance()
            } catch (e: Exception) {
                Logger.d(e)
            }

            // The listener is one instance shared by every click handler, so removing it before
            // adding keeps repeated clicks from registering it twice.
            didomi?.removeEventListener(consentListener)
            didomi?.addEventListener(consentListener)
            // A failed lookup is logged and the preferences screen is skipped.
            val inst2: Didomi? = try {
                Didomi.Companion.getInstance()
            } catch (e: Exception) {
                Logger.d(e)
                null
            }

            if (inst2 != null) {
                inst2.showPreferences(activity)
            }
        } else {
            fragment.startActivity(Intent("android.intent.action.VIEW", Uri.parse(LegalLinks.PRIVACY_URL)))
        }
    }

    private companion object {
        private val consentListener = PrimaryConsentListener()
    }
}
