/*
 * A single shared failure value with no code for empty sign-up fields.
 */
package app.errors2

import app.api.Result

object EmptyFieldsError : Result.Failure(null, "Email, password, last name or first name is/are empty")
