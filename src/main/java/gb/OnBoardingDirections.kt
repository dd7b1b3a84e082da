package gb

import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zenterel.zenterel.R

/** Where the onboarding recap leads besides home: the complete-profile checklist, which lists what is left. */
object OnBoardingDirections {
    fun nextStepDefault(): NavDirections = ActionOnlyNavDirections(R.id.action_onBoardingProfileFragment_to_completeProfileFragment)

    /** The checklist whether or not the rest of the profile is complete: it shows which steps are. */
    fun nextStep(isCompleted: Boolean): NavDirections = nextStepDefault()

    /** The checklist, told where the student comes from (its CONTEXT_KEY). */
    fun origin(origin: String): NavDirections = object : NavDirections {
        override val actionId = R.id.action_onBoardingProfileFragment_to_completeProfileFragment
        override val arguments = bundleOf("CONTEXT_KEY" to origin)
    }
}
