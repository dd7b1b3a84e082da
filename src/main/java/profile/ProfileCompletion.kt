package profile

import app.profile.Profile

/** Whether the student has filled in every part of the profile: personal info, education and job preferences. */
fun Profile.isProfileComplete() = ProfileHelper.isPersonalInfoComplete(this) && ProfileHelper.isEducationComplete(this) &&
    ProfileHelper.isPreferencesComplete(this)
