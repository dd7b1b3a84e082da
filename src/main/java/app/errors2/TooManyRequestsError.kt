/*
 * A single shared failure value with code 429 for too many confirmation requests.
 */
package app.errors2

import app.api.Result

object TooManyRequestsError : Result.Failure(429, "too many requests to send_confirmation_email")
