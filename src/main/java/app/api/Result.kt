/*
 * Represents an operation's outcome as success with data, empty, or failure with an optional code,
 * message and cause.
 */
package app.api

sealed class Result<out T> {

    data class Success<T>(val data: T) : Result<T>()

    object Empty : Result<Nothing>()

    open class Failure(
        val code: Int? = null,
        val message: String? = null,
        val cause: Throwable? = null
    ) : Result<Nothing>() {

        /**
         * Failures compare equal when their codes match, regardless of message or cause.
         */
        override fun equals(other: Any?) = other is Failure && other.code == code

        override fun hashCode() = 31 * (code?.hashCode() ?: 0)
    }
}
