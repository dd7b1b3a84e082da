package app.profile

/** The shortlist can't be opted in to without a student id, which the talent status names. */
fun Profile.isOptInBlocked(): Boolean = !isStudent
