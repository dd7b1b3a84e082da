package app.resources

/**
 * The names of the error kinds (app.api.ErrorKind).
 */
object StyleableAttributes {
    const val UNAUTHORIZED = "unauthorized"
    const val FORBIDDEN = "forbidden"
    const val NOT_FOUND = "not_found"
    const val TIMEOUT = "timeout"
    const val OFFLINE = "offline"
}
