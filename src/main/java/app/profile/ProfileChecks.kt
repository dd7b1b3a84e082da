package app.profile

object ProfileChecks {
    /** Whether the student finished signing up, which the shortlist switch needs. */
    fun isFullySignedUp(profile: Profile) = profile.isFullySignedUp
}
