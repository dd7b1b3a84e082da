/*
 * Calls the sign-up endpoints through SignUpService and wraps each response into a Result via
 * BaseDataSource.getMobileApiResult. Email lookup and user confirmation return that Result
 * unchanged, while sign-up narrows its failures to a few known outcomes. SignUpRepository maps the
 * successes to app models.
 */
package app.signup

import app.api.MobileApiError
import app.api.Result
import app.errors2.TechnicalError
import app.network.BaseDataSource
import com.zenterel.core.entities.ConfirmUserDataRequest
import com.zenterel.core.entities.EmailLookupRequest
import com.zenterel.core.entities.EmailLookupResponse
import com.zenterel.core.entities.SignUpDataRequest
import com.zenterel.core.entities.SignUpResponse
import com.zenterel.core.entities.profile.ProfileResponse
import data.user.UserAPI

class SignUpRemoteDataSource(
  private val userService: UserAPI,
  private val signUpService: SignUpService
) : BaseDataSource() {

  suspend fun verifyEmail(email: String, token: String?): Result<EmailLookupResponse> =
    getMobileApiResult { signUpService.emailLookup(EmailLookupRequest(email, token)) }

  suspend fun signUp(data: SignUpDataRequest): Result<SignUpResponse> {
    val response =  getMobileApiResult { signUpService.signUp(data) }
    // Only successes and technical errors pass through; a rejected sign-up becomes the email error
    return when {

      response is Result.Success<*> -> response
      response is TechnicalError -> response
      // A server error carrying exactly this message becomes EmailAlreadyExistsError with code
      // 400; any other MobileApiError, or a failure of any other type, collapses to TechnicalError
      // and its details are dropped.
      response is MobileApiError ->
        if (response.error == "invalid arguments sent to zenterel signup") EmailAlreadyExistsError
        else TechnicalError
      else -> TechnicalError
    }
  }

  suspend fun confirmUser(data: ConfirmUserDataRequest): Result<ProfileResponse> =
    getMobileApiResult { signUpService.confirmUser(data) }

}
