package shortlist

import app.profile.Profile
import app.profile.lacksLanguages
import app.profile.lacksResume
import app.profile.lacksSearchCriteria
import profile.isProfileComplete

/** The student already opted in to recruiters' shortlists. */
fun Profile?.isAlreadyShortlistable() = this?.isShortlist == true

/** The profile holds what the complete-profile checklist asks for: a CV, languages and job criteria. */
fun Profile?.isAttractive() = this != null && !lacksResume() && !lacksLanguages() && !lacksSearchCriteria()

/** Every part of the profile is filled in. */
fun Profile?.isComplete() = this?.isProfileComplete() == true
