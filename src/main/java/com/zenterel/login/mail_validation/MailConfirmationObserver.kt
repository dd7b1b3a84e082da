package com.zenterel.login.mail_validation

import androidx.lifecycle.Observer
import app.api.OneTimeValue
import app.api.Result
import app.errors2.TooManyRequestsError
import app.ui.CustomSnackBar
import com.zenterel.core.entities.EmptyJson
import com.zenterel.zenterel.R

/**
 * The mail validation screen's reaction to "send the link again" (case 4 of app/observers/FragmentObserver2, which
 * stays out of the build with the other screens it serves): a loader while it runs, a snack bar once the mail is on
 * its way, the technical error otherwise; asked too often, the screen only stops loading.
 */
class MailConfirmationObserver(private val fragment: MailValidationFragment) : Observer<OneTimeValue<Result<EmptyJson>>> {
    override fun onChanged(value: OneTimeValue<Result<EmptyJson>>) {
        when (val result = value.consume() ?: return) {
            is Result.Empty -> fragment.setLoading(true)
            is Result.Failure -> {
                fragment.setLoading(false)
                if (result !is TooManyRequestsError) fragment.showError(fragment.getString(R.string.technical_error_message))
            }
            is Result.Success -> {
                fragment.setLoading(false)
                val binding = fragment.binding ?: return
                fragment.snackbar = CustomSnackBar(
                    binding.fgMailValidationContainer,
                    fragment.getString(R.string.mail_validation_view_snackbar_title),
                    5000,
                    iconId = R.drawable.ic_mail_filled_black,
                )
                fragment.snackbar?.show()
            }
        }
    }
}
