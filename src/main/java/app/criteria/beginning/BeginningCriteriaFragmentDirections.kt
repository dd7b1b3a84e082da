/*
 * Describes the navigation actions out of the beginning-criteria screen, each pairing an action id
 * from R with a Bundle of its arguments.
 */
package app.criteria.beginning

import android.os.Bundle
import com.zenterel.zenterel.R
import androidx.navigation.NavDirections as w_2

/**
 * The constructor is private and the companion is empty, so callers build the nested data classes
 * directly.
 */
class BeginningCriteriaFragmentDirections private constructor() {
    data class ActionBeginningFragmentToProfileFragment(
        val shouldDisplayCongratsPopup: Boolean = false,
        val testToOpen: String? = null,
        val becameShortlistable: String? = null,
    ) : w_2 {
        override val actionId: Int = R.id.action_beginningFragment_to_profileFragment

        /**
         * The Bundle is built fresh on each read, and its keys must match the destination's
         * argument names; for example, becameShortlistable travels under "became_shortlistable".
         */
        override val arguments: Bundle get() =
            Bundle().apply {
                putBoolean("shouldDisplayCongratsPopup", this@ActionBeginningFragmentToProfileFragment.shouldDisplayCongratsPopup)
                putString("testToOpen", this@ActionBeginningFragmentToProfileFragment.testToOpen)
                putString("became_shortlistable", this@ActionBeginningFragmentToProfileFragment.becameShortlistable)
            }
    }

    data class ActionBeginningFragmentToJobAlertShortlistSubscriptionFragment(val screenOrigin: String? = null) : w_2 {
        override val actionId: Int = R.id.action_beginningFragment_to_JobAlertShortlistSubscriptionFragment

        /**
         * A null screenOrigin is still put into the Bundle, as a null string entry under the key.
         */
        override val arguments: Bundle get() =
            Bundle().apply {
                putString("screenOrigin", this@ActionBeginningFragmentToJobAlertShortlistSubscriptionFragment.screenOrigin)
            }
    }

    companion object
}
