/*
 * Signals a malformed Content-Type, quoting the bad value or wrapping a cause.
 */
package mime.params

class BadContentTypeException : Exception {

    constructor(
        contentType: String
    ) : super("Bad Content-Type format: $contentType")

    constructor(
        cause: IllegalAccessException
    ) : super(cause)
}
