package profile

import app.profile.Profile

/** A student recruiters can shortlist: opted in to the shortlist, with every part of the profile filled in. */
fun Profile?.isShortlistable(): Boolean = this != null && isShortlist && isProfileComplete()
