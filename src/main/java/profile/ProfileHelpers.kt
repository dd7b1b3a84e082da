package profile

import app.profile.Profile

/** What the language editor asks of the profile it loaded (null until it has). */
object ProfileHelpers {
    fun isShortlistable(profile: Profile?) = profile?.isShortlist == true

    fun hasProfileData(profile: Profile?) = profile != null
}
