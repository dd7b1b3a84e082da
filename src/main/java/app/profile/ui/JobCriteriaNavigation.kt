/*
 * When invoked, sends the profile-to-contract-criteria action, built with the fixed argument
 * "profile_search_criteria", through the shared view model.
 */
package app.profile.ui

import app.util.AppHelpers
import com.zenterel.profile.main.ProfileFragment

class JobCriteriaNavigation(private val fragment: ProfileFragment) :
    Function0<Unit> {
    override fun invoke() {
        AppHelpers.getSharedViewModel(fragment)
            .navigateWithDirections(
                ProfileFragmentDirections.profileToContractCriteriaAction("profile_search_criteria")
            )
    }
}
