/*
 * Models the error categories a caller can react to, each pairing a callback with the key of its
 * message text.
 */
package app.api

import app.resources.StyleableAttributes

/**
 * The action is supplied by the creator and is not invoked here. The base class has no message
 * key, while each of the five subclasses overrides it with a non-null constant.
 */
sealed class ErrorKind(val action: () -> Unit) {
    open val messageKey: String?
        get() = null

    class Unauthorized(action: () -> Unit) : ErrorKind(action) {
        override val messageKey: String
            get() = StyleableAttributes.UNAUTHORIZED
    }

    class Forbidden(action: () -> Unit) : ErrorKind(action) {
        override val messageKey: String
            get() = StyleableAttributes.FORBIDDEN
    }

    class NotFound(action: () -> Unit) : ErrorKind(action) {
        override val messageKey: String
            get() = StyleableAttributes.NOT_FOUND
    }

    class Timeout(action: () -> Unit) : ErrorKind(action) {
        override val messageKey: String
            get() = StyleableAttributes.TIMEOUT
    }

    class Offline(action: () -> Unit) : ErrorKind(action) {
        override val messageKey: String
            get() = StyleableAttributes.OFFLINE
    }
}
