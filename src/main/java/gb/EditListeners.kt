package gb

import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.zenterel.profile.onboarding.OnBoardingProfileFragment
import com.zenterel.zenterel.R
import y8.OnBoardingProfileState

// The edit links of the onboarding recap's filled cards, and its add-a-CV card.

/** Opens the student's experiences, which the card lists. */
class EditExperiencesListener(
    private val fragment: OnBoardingProfileFragment,
    private val experiences: OnBoardingProfileState.Experiences,
) : () -> Unit {
    override fun invoke() {
        fragment.findNavController().navigate(R.id.action_onBoardingProfileFragment_to_experiencesListFragment,
            bundleOf("isListEmpty" to experiences.items.isEmpty()))
    }
}

/** Opens the job criteria steps. */
class EditJobCriteriaListener(private val fragment: OnBoardingProfileFragment) : () -> Unit {
    override fun invoke() {
        fragment.findNavController().navigate(R.id.action_onBoardingProfileFragment_to_contractCriteriaFragment,
            bundleOf("screenOrigin" to "onboarding"))
    }
}

/** Opens the student's languages. */
class EditLanguagesListener(private val fragment: OnBoardingProfileFragment) : () -> Unit {
    override fun invoke() {
        fragment.findNavController().navigate(R.id.action_onBoardingProfileFragment_to_languageListFragment,
            bundleOf("isLanguageListEmpty" to false))
    }
}

/** Opens the current CV. */
class EditResumeListener(private val fragment: OnBoardingProfileFragment) : () -> Unit {
    override fun invoke() {
        fragment.findNavController().navigate(R.id.action_onBoardingProfileFragment_to_currentCVFragment)
    }
}

/** Opens the CV step, to add one. */
class ResumeClickListener(private val fragment: OnBoardingProfileFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.findNavController().navigate(R.id.action_onBoardingProfileFragment_to_addCVFragment)
    }
}
