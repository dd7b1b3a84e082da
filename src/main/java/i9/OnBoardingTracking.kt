package i9

/** Where the onboarding recap was opened from: the end of its back stack entry's name, from its "-". */
object OnBoardingTracking {
    var origin: String = ""
}
