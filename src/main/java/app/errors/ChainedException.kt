package app.errors

class ChainedException : Exception {
    /**
     * Creates an exception with the given message and [e] as its cause.
     */
    constructor(
        msg: String,
        e: Exception?,
    ) : super(msg, e)

    /**
     * The no-argument and message-only forms leave the cause unset.
     */
    constructor() : super()
    constructor(s: String?) : super(s)
}
