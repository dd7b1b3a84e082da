/*
 * A shared failure with no code that stands for any technical error.
 */
package app.errors2

import app.api.Result

object TechnicalError : Result.Failure(null, "An technical error occurred")
