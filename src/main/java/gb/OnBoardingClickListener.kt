package gb

import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.zenterel.profile.onboarding.OnBoardingProfileFragment
import com.zenterel.zenterel.R

/** The onboarding recap's buttons, by kind: 0 confirm, 1 add experiences, 2 add languages, 3 add job criteria. */
class OnBoardingClickListener(private val fragment: OnBoardingProfileFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> fragment.viewModel.confirm()
            // no experience yet: the form itself, as the Profile tab's empty card opens it (Back leads to the recap)
            1 -> fragment.findNavController().navigate(R.id.experienceFormFragment)
            2 -> fragment.findNavController().navigate(R.id.action_onBoardingProfileFragment_to_languageListFragment,
                bundleOf("isLanguageListEmpty" to true))
            3 -> fragment.findNavController().navigate(R.id.action_onBoardingProfileFragment_to_contractCriteriaFragment,
                bundleOf("screenOrigin" to "onboarding"))
        }
    }
}
