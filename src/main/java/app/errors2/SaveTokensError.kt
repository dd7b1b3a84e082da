/*
 * A single shared failure value with no code for tokens that were not saved.
 */
package app.errors2

import app.api.Result

object SaveTokensError : Result.Failure(null, "Impossible to save tokens")
