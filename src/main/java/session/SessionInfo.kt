package session

/** What the experience list keeps of the session: the part of the app's language code from its "-" on. */
object SessionInfo {
    var codeSuffix: String = ""
}
