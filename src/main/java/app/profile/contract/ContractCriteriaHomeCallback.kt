/*
 * When invoked, navigates the fragment to the home screen through the deep link URI held in a
 * string resource, instead of popping the back stack.
 */
package app.profile.contract

import android.net.Uri
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import com.zenterel.zenterel.R
import com.zenterel.profile.criteria.contract.ContractCriteriaFragment

class ContractCriteriaHomeCallback(private val fragment: ContractCriteriaFragment) : (OnBackPressedCallback) -> Unit {
    override fun invoke(callback: OnBackPressedCallback) {
        fragment.findNavController().navigate(Uri.parse(fragment.resources.getString(R.string.deeplink_explicit_to_home)))
    }
}
