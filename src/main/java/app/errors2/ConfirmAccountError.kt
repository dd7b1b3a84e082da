/*
 * A single shared failure value with code 400 for an unconfirmed account.
 */
package app.errors2

import app.api.Result

object ConfirmAccountError : Result.Failure(
    code = 400,
    message = "You have to confirm your account before continuing. You can ask for a new confirmation email on this page."
)
