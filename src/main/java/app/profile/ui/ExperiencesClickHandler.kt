/*
 * Takes whether the profile has experiences and picks one of two profile actions, each built with
 * false. It then sends the chosen action through navigateWithDirections on the shared view model.
 */
package app.profile.ui

import app.util.AppHelpers
import com.zenterel.profile.main.ProfileFragment

class ExperiencesClickHandler(private val fragment: ProfileFragment) :
    Function1<Boolean, Unit> {
    override fun invoke(hasExperiences: Boolean) {
        // False leads to the shortcut experience action and true to the complete experience
        // action. For example, a profile with no experiences goes to the shortcut flow.
        if (!hasExperiences) {
            AppHelpers.getSharedViewModel(fragment)
                .navigateWithDirections(
                    ProfileFragmentDirections.profileToShortcutExperienceAction(
                        false
                    )
                )
        } else {
            AppHelpers.getSharedViewModel(fragment)
                .navigateWithDirections(
                    ProfileFragmentDirections.profileToCompleteExperienceAction(false)
                )
        }
    }
}
