/*
 * Pops the fragment's navigation back stack when invoked with a back-press callback, returning to
 * the previous destination.
 */
package app.profile.contract

import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import com.zenterel.profile.criteria.contract.ContractCriteriaFragment

class ContractCriteriaBackCallback(private val fragment: ContractCriteriaFragment) : (OnBackPressedCallback) -> Unit {

    override fun invoke(callback: OnBackPressedCallback) {
        fragment.findNavController().popBackStack()
    }
}
