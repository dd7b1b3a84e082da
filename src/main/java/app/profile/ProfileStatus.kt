package app.profile

/** The user has opted in to the shortlist. */
fun Profile.isShortlisted() = isShortlist

/** A résumé is on the profile. */
fun Profile.hasUploadedResume() = resume.url.isNotEmpty()
