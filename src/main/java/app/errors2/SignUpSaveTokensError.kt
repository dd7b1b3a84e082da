/*
 * A single shared failure value with no code for a failed sign-up and token save.
 */
package app.errors2

import app.api.Result

object SignUpSaveTokensError : Result.Failure(null, "An technical error occurred in SignUp and in SavingTokens")
