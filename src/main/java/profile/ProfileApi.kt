/*
 * Declares the profile endpoints as a Retrofit interface whose suspend methods each send one
 * request and return the raw Response, leaving status and body checks to callers. Every POST
 * carries the same jsonpb content type, while the route prefix switches between v1 and v2 from
 * call to call. Routes with no input still send an EmptyJson body, because each POST method here
 * takes a @Body. ProfileApiProvider builds the implementation from the shared Retrofit instance,
 * and the data-source extension functions reach it through ProfileRemoteDataSource.service.
 */
package profile

import com.zenterel.core.entities.EmptyJson
import com.zenterel.core.entities.SavePushTokenRequest
import com.zenterel.core.entities.TalentStatusRequest
import com.zenterel.core.entities.profile.AvailableSearchCriteriaResponse
import com.zenterel.core.entities.profile.AvailableStudyLevelListResponse
import com.zenterel.core.entities.profile.DeleteExperienceRequest
import com.zenterel.core.entities.profile.ExperienceObjectRequest
import com.zenterel.core.entities.profile.JobAlertResponse
import com.zenterel.core.entities.profile.LanguageRequest
import com.zenterel.core.entities.profile.ProfileObjectResponse
import com.zenterel.core.entities.profile.ProfileResponse
import com.zenterel.core.entities.profile.RequestAvailableStudyLevelList
import com.zenterel.core.entities.profile.RequestEditStudyLevel
import com.zenterel.core.entities.profile.RequestFollowCompany
import com.zenterel.core.entities.profile.RequestUpsertFilePicture
import com.zenterel.core.entities.profile.ResumeRequest
import com.zenterel.core.entities.profile.SearchCriteriaRequest
import com.zenterel.core.entities.profile.StudyLevelResponse
import com.zenterel.core.entities.profile.UpdateProfileRequest
import com.zenterel.core.entities.profile.UpsertProfilePictureResponse
import com.zenterel.core.entities.rollout.RolloutResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Retrofit turns each annotated method into an HTTP call, and the relative paths resolve against
 * the base URL of the Retrofit instance that creates this interface.
 */
interface ProfileApi {
    /**
     * The header names the v1 vendor type on every request, even under the v2 route prefix;
     * Retrofit's body converter decides how the body is actually encoded.
     */
    @Headers("Content-Type: application/vnd.acme.v1+jsonpb")
    @POST("acme.mobile.v1/MobileService/GetProfile")
    suspend fun getProfile(@Body data: EmptyJson): Response<ProfileResponse>

    @Headers("Content-Type: application/vnd.acme.v1+jsonpb")
    @POST("acme.mobile.v1/MobileService/UpdateProfile")
    suspend fun updateProfile(@Body body: UpdateProfileRequest): Response<ProfileResponse>

    @Headers("Content-Type: application/vnd.acme.v1+jsonpb")
    @POST("acme.mobile.v1/MobileService/SetLanguages")
    suspend fun setLanguages(@Body data: LanguageRequest): Response<ProfileResponse>

    /**
     * Experience writes use the v2 route and return ProfileObjectResponse, not the ProfileResponse
     * that the v1 profile routes return.
     */
    @Headers("Content-Type: application/vnd.acme.v1+jsonpb")
    @POST("acme.mobile.v2/MobileService/UpsertExperience")
    suspend fun upsertExperience(@Body experience: ExperienceObjectRequest): Response<ProfileObjectResponse>

    @Headers("Content-Type: application/vnd.acme.v1+jsonpb")
    @POST("acme.mobile.v2/MobileService/DeleteExperience")
    suspend fun deleteExperience(@Body experience: DeleteExperienceRequest): Response<ProfileObjectResponse>

    /**
     * With Response<Void>, Retrofit does not parse the reply body, so callers can read only the
     * status code and headers.
     */
    @Headers("Content-Type: application/vnd.acme.v1+jsonpb")
    @POST("acme.mobile.v2/MobileService/DeleteProfile")
    suspend fun deleteProfile(@Body body: EmptyJson): Response<Void>

    @Headers("Content-Type: application/vnd.acme.v1+jsonpb")
    @POST("acme.mobile.v1/MobileService/SavePushToken")
    suspend fun savePushToken(@Body body: SavePushTokenRequest): Response<Void>

    /**
     * The route puts the noun first (ResumeUpload), unlike the method name; ResumeDelete below
     * does the same, so a renamed method keeps the old path.
     */
    @Headers("Content-Type: application/vnd.acme.v1+jsonpb")
    @POST("acme.mobile.v1/MobileService/ResumeUpload")
    suspend fun uploadResume(@Body data: ResumeRequest): Response<ProfileResponse>

    @Headers("Content-Type: application/vnd.acme.v1+jsonpb")
    @POST("acme.mobile.v1/MobileService/ResumeDelete")
    suspend fun deleteResume(@Body body: EmptyJson): Response<ProfileResponse>

    @Headers("Content-Type: application/vnd.acme.v1+jsonpb")
    @POST("acme.mobile.v1/MobileService/SetSearchCriteria")
    suspend fun setSearchCriteria(@Body body: SearchCriteriaRequest): Response<ProfileResponse>

    @Headers("Content-Type: application/vnd.acme.v1+jsonpb")
    @POST("acme.mobile.v1/MobileService/SetTalentStatus")
    suspend fun setTalentStatus(@Body data: TalentStatusRequest): Response<ProfileResponse>

    /**
     * Sends only an empty body to the v2 Rollout route; the method name adds a get prefix that the
     * route does not have.
     */
    @Headers("Content-Type: application/vnd.acme.v1+jsonpb")
    @POST("acme.mobile.v2/MobileService/Rollout")
    suspend fun getRollout(@Body body: EmptyJson): Response<RolloutResponse>

    @Headers("Content-Type: application/vnd.acme.v1+jsonpb")
    @POST("acme.mobile.v1/MobileService/GetAvailableSearchCriteria")
    suspend fun getAvailableSearchCriteria(@Body body: EmptyJson): Response<AvailableSearchCriteriaResponse>

    /**
     * Unlike the other list and get calls, this one takes a RequestAvailableStudyLevelList body
     * instead of EmptyJson.
     */
    @Headers("Content-Type: application/vnd.acme.v1+jsonpb")
    @POST("acme.mobile.v2/MobileService/ListAvailableStudyLevels")
    suspend fun listAvailableStudyLevels(@Body body: RequestAvailableStudyLevelList): Response<AvailableStudyLevelListResponse>

    @Headers("Content-Type: application/vnd.acme.v1+jsonpb")
    @POST("acme.mobile.v2/MobileService/GetUserStudyLevel")
    suspend fun getUserStudyLevel(@Body emptyJson: EmptyJson): Response<StudyLevelResponse>

    @Headers("Content-Type: application/vnd.acme.v1+jsonpb")
    @POST("acme.mobile.v2/MobileService/UpdateUserStudyLevel")
    suspend fun updateUserStudyLevel(@Body body: RequestEditStudyLevel): Response<Void>

    /**
     * The body is built by the upsertProfilePicture extension from a picture URL and a thumbnail
     * URL, so this call carries URLs only.
     */
    @Headers("Content-Type: application/vnd.acme.v1+jsonpb")
    @POST("acme.mobile.v2/MobileService/UpsertProfilePicture")
    suspend fun upsertProfilePicture(@Body body: RequestUpsertFilePicture): Response<UpsertProfilePictureResponse>


    @GET
    suspend fun downloadFileByUrl(@Url ulr: String): Response<Void>

    @Headers("Content-Type: application/vnd.acme.v1+jsonpb")
    @POST("acme.mobile.v2/MobileService/DeleteProfilePicture")
    suspend fun deleteProfilePicture(@Body body: EmptyJson): Response<Void>

    /**
     * Follow and unfollow send the same RequestFollowCompany body; only the route differs.
     */
    @Headers("Content-Type: application/vnd.acme.v1+jsonpb")
    @POST("acme.mobile.v2/MobileService/FollowCompany")
    suspend fun followCompany(@Body body: RequestFollowCompany): Response<Void>

    @Headers("Content-Type: application/vnd.acme.v1+jsonpb")
    @POST("acme.mobile.v2/MobileService/UnfollowCompany")
    suspend fun unfollowCompany(@Body body: RequestFollowCompany): Response<Void>

    /**
     * Subscribe and unsubscribe both send an empty body and return a JobAlertResponse.
     */
    @Headers("Content-Type: application/vnd.acme.v1+jsonpb")
    @POST("acme.mobile.v1/MobileService/SubscribeJobsNewsletter")
    suspend fun subscribeJobsNewsletter(@Body body: EmptyJson): Response<JobAlertResponse>

    @Headers("Content-Type: application/vnd.acme.v1+jsonpb")
    @POST("acme.mobile.v1/MobileService/UnsubscribeJobsNewsletter")
    suspend fun unsubscribeJobsNewsletter(@Body body: EmptyJson): Response<JobAlertResponse>

    /**
     * Ends the user's sessions, at the identity provider too for a school with its own sign-in.
     */
    @Headers("Content-Type: application/vnd.acme.v1+jsonpb")
    @POST("acme.mobile.v1/MobileService/Logout")
    suspend fun logout(@Body token: String): Response<Void>
}
