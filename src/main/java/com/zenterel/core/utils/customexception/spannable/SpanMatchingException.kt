/*
 * Unchecked exception that carries only a message and no cause.
 */
package com.zenterel.core.utils.customexception.spannable

class SpanMatchingException(
    message: String
) : RuntimeException(message)
