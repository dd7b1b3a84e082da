/*
 * Extension on ProfileViewModel that uploads a base64 picture with its content type through
 * profileRepository.updateAvatar and applies the outcome to the view model. On success it stores
 * the returned profile, swaps the header card for one built from that profile and publishes the
 * list. On failure it calls refreshItems(3). The repository result is returned unchanged in every
 * case.
 */
package app.profile.ui

import app.api.Result
import app.util.ViewFinder
import kotlinx.coroutines.withContext

suspend fun ProfileViewModel.uploadEncodedPicture(contentType: String, base64: String): Result<*> {
    val settingsResult = profileRepository.updateAvatar(base64, contentType)
    if (settingsResult is Result.Success) {
        val headerItem = getHeaderCard(settingsResult.data)
        val profile = settingsResult.data
        this.profile = profile
        val replaced = ViewFinder.replaceMatching(
            items,
            headerItem,
            UploadPictureItemFilter
        )
        items = filterUserPictureData(replaced)
        // Only the loading flag and LiveData writes switch to contextProvider.main(). The
        // repository call above runs in whatever context the caller used.
        withContext(contextProvider.main()) {
            loading.value = false
            itemsLiveData.value = items
        }
    }
    if (settingsResult is Result.Failure) {
        // An Empty result matches neither branch, so it changes no state and is only returned.
        refreshItems(3)
    }
    return settingsResult
}
