/*
 * Opens the language list through the shared view model with the negation of hasLanguages, so a
 * profile without languages passes true and one with languages passes false.
 */
package app.profile.ui

import app.util.AppHelpers
import com.zenterel.profile.main.ProfileFragment

class LanguagesClickHandler(private val fragment: ProfileFragment) :
    Function1<Boolean, Unit> {
    override fun invoke(hasLanguages: Boolean) {
        AppHelpers.getSharedViewModel(fragment)
            .navigateWithDirections(
                ProfileFragmentDirections.profileToLanguageListAction(!hasLanguages)
            )
    }
}
