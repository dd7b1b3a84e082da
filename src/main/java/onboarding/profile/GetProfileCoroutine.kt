/*
 * Refreshes the profile through the view model's repository and turns it into a three-item
 * checklist (CV, criterias, languages) with each section's filled flag, posted to
 * shortlistLiveData. It also caches the profile in profileState and sets shortlistable, and
 * optInShortlist reads both later.
 */
package onboarding.profile

import app.api.Result
import app.errors2.TechnicalError
import app.profile.ProfileSections

suspend fun CompleteProfileViewModel.getProfile() {
        when (val result = profileRepository.refreshProfile()) {
            is Result.Success -> {
                profileState = result.data
                val list = ArrayList<CompleteProfileAdapter.CompleteProfileItem>().apply {
                    add(CompleteProfileAdapter.CompleteProfileItem(CompleteProfileAdapter.CompleteProfileItem.CompleteProfileItemType.CV, ProfileSections.isCvFilled(result.data)))
                    add(CompleteProfileAdapter.CompleteProfileItem(CompleteProfileAdapter.CompleteProfileItem.CompleteProfileItemType.CRITERIAS, ProfileSections.isCriteriasFilled(result.data)))
                    add(CompleteProfileAdapter.CompleteProfileItem(CompleteProfileAdapter.CompleteProfileItem.CompleteProfileItemType.LANGUAGES, ProfileSections.isLanguagesFilled(result.data)))
                    // Booleans sort false before true, so unfilled sections come first, and the
                    // stable sort keeps the order otherwise; CV filled, CRITERIAS unfilled,
                    // LANGUAGES filled gives CRITERIAS, CV, LANGUAGES.
                    sortBy { it.filled }
                }
                // True only when all three sections are filled.
                shortlistable = list.none { !it.filled }
                shortlistLiveData.postValue(Result.Success(list))
            }
            is Result.Failure -> shortlistLiveData.postValue(TechnicalError)
            else -> Unit
        }
}
