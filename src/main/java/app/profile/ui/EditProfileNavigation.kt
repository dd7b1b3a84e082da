/*
 * Navigates from the profile screen to the edit-profile destination when invoked with no
 * arguments, by passing action-only directions for
 * R.id.action_profileFragment_to_editProfileFragment to the shared view model's
 * navigateWithDirections.
 */
package app.profile.ui

import androidx.navigation.ActionOnlyNavDirections
import app.util.AppHelpers
import com.zenterel.zenterel.R
import com.zenterel.profile.main.ProfileFragment

class EditProfileNavigation(private val fragment: ProfileFragment) :
    Function0<Unit> {
    override fun invoke() {
        AppHelpers.getSharedViewModel(fragment)
            .navigateWithDirections(
                ActionOnlyNavDirections(R.id.action_profileFragment_to_editProfileFragment)
            )
    }
}
