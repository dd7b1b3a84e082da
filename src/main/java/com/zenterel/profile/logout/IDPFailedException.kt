/*
 * Carries a message and an optional cause as an unchecked exception, passing both straight to
 * RuntimeException.
 */
package com.zenterel.profile.logout

internal class IDPFailedException(
    s: String?,
    throwable: Throwable?,
) : RuntimeException(s, throwable)
