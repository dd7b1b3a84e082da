/*
 * Supplies navigation directions out of the mail-validation screen; its single action leads to the
 * landing destination and carries no arguments.
 */
package app.login.mailvalidation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zenterel.zenterel.R

class MailValidationFragmentDirections private constructor() {
    companion object {
        fun actionMailValidationFragmentToLandingFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_mailValidationFragment_to_landingFragment)
    }
}
