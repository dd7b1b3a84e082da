/*
 * Navigation actions out of the landing screen, created through the companion's factory functions.
 */
package app.landing.navargs

import android.os.Bundle
import com.zenterel.zenterel.R
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class LandingFragmentDirections private constructor() {
    data class ActionLandingFragmentToMailValidationFragment(
        val fromSignup: Boolean = false,
        val origin: String? = null,
    ) : NavDirections {
        /**
         * As a getter, the id is read from R on each access rather than stored.
         */
        override val actionId: Int get() = R.id.action_landingFragment_to_mailValidationFragment

        override val arguments: Bundle get() =
            Bundle().apply {
                putBoolean("fromSignup", fromSignup)
                // A null origin is still written to the Bundle, as a null string entry.
                putString("origin", origin)
            }
    }

    companion object {
        fun actionLandingFragmentToMailValidationFragment(fromSignup: Boolean = false, origin: String? = null) =
            ActionLandingFragmentToMailValidationFragment(fromSignup, origin)

        /**
         * Sign-in and sign-up carry no arguments, so ActionOnlyNavDirections supplies an empty
         * Bundle; sign-up uses the signupTutoFragment action id.
         */
        fun actionLandingFragmentToSignInFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_landingFragment_to_signInFragment)

        fun actionLandingFragmentToSignUpFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_landingFragment_to_signupTutoFragment)
    }
}
