/*
 * Conversion failure that is an ArgumentException and carries the underlying cause.
 */
package app.serialization

import app.exception.ArgumentException

class ContentConversionException(cause: Throwable) : ArgumentException(cause)
