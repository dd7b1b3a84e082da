/*
 * A single shared failure value for a locked account, with code 501.
 */
package app.errors2

import app.api.Result

object AccountLockedError : Result.Failure(501, "This account is locked for now")
