package profile

import app.profile.Profile

/**
 * Which parts of a profile the student has filled in; the profile tab shows a badge until all are.
 */
object ProfileHelper {
    fun isPersonalInfoComplete(profile: Profile) =
        profile.firstName.isNotBlank() && profile.lastName.isNotBlank() && profile.email.isNotBlank()

    fun isEducationComplete(profile: Profile) = profile.courses.isNotEmpty() && profile.yearOfGraduation > 0

    fun isPreferencesComplete(profile: Profile) = with(profile.searchCriteria) {
        contractTypes.isNotEmpty() && locations.isNotEmpty()
    }
}
