/*
 * Fixed 400 failure that SignUpRemoteDataSource returns when the server rejects sign-up arguments.
 */
package app.signup

import app.api.Result

object EmailAlreadyExistsError : Result.Failure(
  code = 400,
  message = "This email is not valid or already exists"
)
