package app.landing.navargs

import android.os.Bundle
import com.zenterel.zenterel.R
import f1.w_2

class LandingFragmentDirections private constructor() {
    data class ActionLandingFragmentToMailValidationFragment(
        val fromSignup: Boolean = false,
        val origin: String? = null,
    ) : w_2 {
        override fun d(): Int = R.id.action_landingFragment_to_mailValidationFragment

        /**
         * Both keys are always written, so a null origin is stored as an explicit null entry.
         */
        override fun c(): Bundle =
            Bundle().apply {
                putBoolean("fromSignup", fromSignup)
                putString("origin", origin)
            }
    }

    companion object
}
