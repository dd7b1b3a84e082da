/*
 * A single shared failure value with code 404 for an unknown email.
 */
package app.errors2

import app.api.Result

object EmailNotFoundError : Result.Failure(404, "email not found")
