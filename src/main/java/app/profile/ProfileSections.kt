package app.profile

import profile.ProfileHelper

/** The three sections the complete-profile checklist asks for, each filled or not. */
object ProfileSections {
    fun isCvFilled(profile: Profile) = profile.hasUploadedResume()

    fun isCriteriasFilled(profile: Profile) = ProfileHelper.isPreferencesComplete(profile)

    fun isLanguagesFilled(profile: Profile) = profile.languages.isNotEmpty()
}
