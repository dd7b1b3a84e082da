/*
 * A single shared failure value with no code for a missing cookie session.
 */
package app.errors2

import app.api.Result

object CookieSessionError : Result.Failure(null, "Could not retrieve cookie session from this token")
