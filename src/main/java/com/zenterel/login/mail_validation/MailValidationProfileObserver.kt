package com.zenterel.login.mail_validation

import android.net.Uri
import androidx.lifecycle.Observer
import app.api.OneTimeValue
import app.api.Result
import app.profile.Profile
import app.util.AppHelpers
import com.zenterel.zenterel.R
import fragments.navController

/**
 * The mail validation screen's re-check of the account (case 4 of app/events/list/DispatchObserver, which stays out
 * of the build with the other screens it serves): once the e-mail is confirmed the main screen is told (links and
 * pushes open at once from then on) and the user goes on, to the job criteria after a sign-up, else to home; while it
 * is not, the screen stays.
 */
class MailValidationProfileObserver(private val fragment: MailValidationFragment) : Observer<OneTimeValue<Result<Profile?>>> {
    override fun onChanged(value: OneTimeValue<Result<Profile?>>) {
        when (value.consume() ?: return) {
            is Result.Empty -> fragment.setLoading(true)
            is Result.Failure -> fragment.setLoading(false)
            is Result.Success -> {
                AppHelpers.notifyActivity(fragment)
                fragment.setLoading(false)
                val link = if (fragment.navArgs.fromSignup) {
                    val origin = fragment.navArgs.origin?.takeIf { it.isNotEmpty() } ?: "email_validation_needed"
                    fragment.getString(R.string.deeplink_to_job_criteria).replace("{screenOrigin}", origin)
                } else {
                    fragment.getString(R.string.deeplink_to_home)
                }
                fragment.navController().navigate(Uri.parse(link))
            }
        }
    }
}
