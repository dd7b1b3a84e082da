/*
 * Sends the edited main profile fields when they differ from the stored profile and reapplies the
 * outcome, returning null when nothing was sent.
 */
package app.profile.editing

import app.api.Result
import app.profile.Profile
import com.zenterel.core.entities.profile.UpdateProfileData

internal suspend fun EditProfileViewModel.userInfoCoroutine(userInfo: EditProfileViewModel.UserInfo): Result<*>? {
    val profile = userInfo.profile
    val userInfoResult: Result<Profile>? = if (isProfileDirty()) {
        // Each field takes the edited value, or the stored profile's value when it was not edited.
        profileRepository.updateProfile(
            UpdateProfileData(
                firstName.value ?: profile.firstName,
                lastName.value ?: profile.lastName,
                selectedSchool.value?.uuid ?: profile.school.uuid,
                studyYear.value ?: profile.yearOfGraduation,
                courses.value?.map { it.id } ?: profile.courses.map { it.id }
            )
        )
    } else null

    when (userInfoResult) {
        is Result.Success<Profile> -> {
            applyProfile(userInfoResult.data, null, null)
            if (!isProfileDirty()) {
                isCountryOrLevelChanged()
            }
            // The updated Profile is not passed on; callers get a plain Success.
            return Result.Success(Any())
        }
        is Result.Failure -> {
            // Reapplies the profile held before the edit; the Failure is returned unchanged.
            applyProfile(profile, null, null)
        }
        else -> {}
    }
    return userInfoResult
}
