/*
 * A single shared failure value with code 400 for bad credentials.
 */
package app.errors2

import app.api.Result

object CredentialsError : Result.Failure(400, "There's some errors with the credentials")
