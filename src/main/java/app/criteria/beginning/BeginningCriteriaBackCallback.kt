/*
 * Back-press handler that pops the fragment's navigation back stack and ignores the callback
 * object it receives.
 */
package app.criteria.beginning

import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import com.zenterel.profile.criteria.beginning.BeginningCriteriaFragment

class BeginningCriteriaBackCallback(private val fragment: BeginningCriteriaFragment) :
    Function1<OnBackPressedCallback, Unit> {
    override fun invoke(callback: OnBackPressedCallback) {
        fragment.findNavController().popBackStack()
    }
}
