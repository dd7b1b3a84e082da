/*
 * A single shared failure value for a missing account, with code 400.
 */
package app.errors2

import app.api.Result

object AccountNotFoundError : Result.Failure(400, "The account was not found")
