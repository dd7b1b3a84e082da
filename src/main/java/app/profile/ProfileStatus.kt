package app.profile

/** The user has opted in to the shortlist. */
fun Profile.isShortlisted() = isShortlist

/** A résumé is on the profile. */
fun Profile.hasUploadedResume() = resume.url.isNotEmpty()

/** The feed opens once the user has set a search criterion (a contract type, a position or a place); else it shows the locked card. */
val Profile.isAdFeedEnabled
    get() = searchCriteria.contractTypes.isNotEmpty() || searchCriteria.torvaVo.isNotEmpty() || searchCriteria.locations.isNotEmpty()

/** The user is enrolled at a school with a student id. */
val Profile.isStudent get() = studentId.isNotEmpty()
