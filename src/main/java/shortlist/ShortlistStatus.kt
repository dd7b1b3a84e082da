package shortlist

import app.profile.Profile
import app.profile.hasLanguages
import app.profile.hasResume
import app.profile.hasSearchCriteria
import profile.isProfileComplete

/** The student already opted in to recruiters' shortlists. */
fun Profile?.isAlreadyShortlistable() = this?.isShortlist == true

/** The profile holds what the complete-profile checklist asks for: a CV, languages and job criteria. */
fun Profile?.isAttractive() = this != null && !hasResume() && !hasLanguages() && !hasSearchCriteria()

/** Every part of the profile is filled in. */
fun Profile?.isComplete() = this?.isProfileComplete() == true
