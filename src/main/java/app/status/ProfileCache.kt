package app.status

import app.profile.Profile

/** The signed-in user's profile as last read, shared by the repositories that fill it. */
object ProfileCache {
    @Volatile
    var profile: Profile? = null
}
