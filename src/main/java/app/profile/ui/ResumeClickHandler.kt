/*
 * Chooses between the complete and shortcut resume actions, each built with three false arguments,
 * based on whether the resume is downloadable. Unlike the other handlers, it navigates with the
 * fragment's own NavController rather than the shared view model.
 */
package app.profile.ui

import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import com.zenterel.profile.main.ProfileFragment

class ResumeClickHandler(private val fragment: ProfileFragment) :
    Function1<Boolean, Unit> {
    override fun invoke(isResumeDownloadable: Boolean) {
        // True selects the complete action and false selects the shortcut action.
        val directions: NavDirections = if (isResumeDownloadable) {
            ProfileFragmentDirections.profileToResumeCompleteAction(
                false,
                false,
                false
            )
        } else {
            ProfileFragmentDirections.profileToResumeShortcutAction(
                false,
                false,
                false
            )
        }
        NavHostFragment.findNavController(fragment).navigate(directions)
    }
}
