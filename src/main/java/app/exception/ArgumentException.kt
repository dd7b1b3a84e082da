package app.exception

class ArgumentException : Exception {

    constructor(message: String) : super(message, null)

    // Kinds 1 and 2 keep the message unchanged; any other kind reports an empty list.
    constructor(message: String, kind: Int) : super(
        when (kind) {
            1 -> message
            2 -> message
            else -> "$message must not be an empty list."
        }
    )

    /**
     * Wraps another failure; the message is always "Illegal input" and the cause keeps the
     * details.
     */
    constructor(cause: Throwable) : super("Illegal input", cause)
}
