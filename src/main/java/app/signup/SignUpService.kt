/*
 * Retrofit interface for the three sign-up POST calls; each sends its request object as the body
 * and returns the raw Response, so SignUpRemoteDataSource can inspect status and error payloads.
 * Paths are relative to the Retrofit base URL.
 */
package app.signup

import com.zenterel.core.entities.ConfirmUserDataRequest
import com.zenterel.core.entities.EmailLookupRequest
import com.zenterel.core.entities.EmailLookupResponse
import com.zenterel.core.entities.SignUpDataRequest
import com.zenterel.core.entities.SignUpResponse
import com.zenterel.core.entities.profile.ProfileResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface SignUpService {

  @POST("zenterel.mobile.v1/MobileService/EmailLookup")
  suspend fun emailLookup (@Body data: EmailLookupRequest): Response<EmailLookupResponse>
  @POST("zenterel.mobile.v1/MobileService/SignUp")
  suspend fun signUp (@Body data: SignUpDataRequest): Response<SignUpResponse>
  @POST("zenterel.mobile.v1/MobileService/ConfirmUser")
  suspend fun confirmUser (@Body data: ConfirmUserDataRequest): Response<ProfileResponse>

}
