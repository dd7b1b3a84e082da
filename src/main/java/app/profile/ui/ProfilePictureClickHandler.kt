/*
 * Opens the picture bottom sheet through the shared view model. The value passed to the directions
 * is the result of isNotNullOrEmpty on the clicked url, not the url itself.
 */
package app.profile.ui

import extensions.isNotNullOrEmpty
import app.util.AppHelpers
import com.zenterel.profile.main.ProfileFragment

class ProfilePictureClickHandler(private val fragment: ProfileFragment) :
    Function1<String, Unit> {
    override fun invoke(url: String) {
        val selectedPictureUrl = isNotNullOrEmpty(url)
        AppHelpers.getSharedViewModel(fragment)
            .navigateWithDirections(
                ProfileFragmentDirections.profileToBottomSheetPictureAction(
                    selectedPictureUrl
                )
            )
    }
}
