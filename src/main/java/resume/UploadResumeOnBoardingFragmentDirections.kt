package resume

import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zenterel.zenterel.R

/** Where the CV step leads once done: the current CV, or the onboarding profile recap. */
class UploadResumeOnBoardingFragmentDirections private constructor() {

    /**
     * As a data class, two directions built with the same flag compare equal.
     */
    private data class ActionAddCVFragmentToResumeFragment(val shouldUploadResume: Boolean) : NavDirections {
        override val actionId: Int = R.id.action_addCVFragment_to_resumeFragment
        /**
         * The bundle is rebuilt on each read from the flag the direction was made with.
         */
        override val arguments get() = bundleOf("shouldUploadResume" to shouldUploadResume)
    }

    companion object {
        fun actionAddCVFragmentToResumeFragment(shouldUploadResume: Boolean): NavDirections =
            ActionAddCVFragmentToResumeFragment(shouldUploadResume)

        /**
         * This move needs no bundle, so it uses ActionOnlyNavDirections.
         */
        fun actionAddCVFragmentToOnBoardingProfileFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_addCVFragment_to_onBoardingProfileFragment)
    }
}
