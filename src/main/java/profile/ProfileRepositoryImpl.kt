/*
 * Turns the profile screens' reads and writes into remote calls through one data source and keeps
 * one cached Profile in step with the backend's answers. Most writes go through profileOf, which
 * maps the answer to a Profile and caches it only on success, so a failed call leaves the previous
 * profile in place. Calls with no body go through emptyResult and leave the cache alone, except
 * deleteProfile, which clears it. Avatar changes fetch the profile again after the upload or
 * deletion instead of mapping that call's own answer.
 */
package profile

import app.util.DateFormatter
import android.net.Uri
import app.api.Result
import app.model.TalentStatus
import app.profile.AvailableSearchCriteria
import app.profile.AvailableStudyLevel
import app.profile.ExperienceData
import app.profile.Language
import app.profile.Profile
import app.profile.ProfileMapper
import app.profile.SearchCriteria
import app.profile.StudyLevel
import app.status.ProfileCache
import app.util.mapSuccess
import com.zenterel.core.entities.SavePushTokenRequest
import com.zenterel.core.entities.TalentStatusRequest
import com.zenterel.core.entities.profile.ContractDurationRequest
import com.zenterel.core.entities.profile.ContractTypeRequest
import com.zenterel.core.entities.profile.DeleteExperienceRequest
import com.zenterel.core.entities.profile.ExperienceObjectRequest
import com.zenterel.core.entities.profile.ExperienceRequest
import com.zenterel.core.entities.profile.LanguageRequest
import com.zenterel.core.entities.profile.LanguageRequestDetails
import com.zenterel.core.entities.profile.Location
import com.zenterel.core.entities.profile.LocationRequest
import com.zenterel.core.entities.profile.OrganizationRequest
import com.zenterel.core.entities.profile.ProfileResponse
import com.zenterel.core.entities.profile.ResumeRequest
import com.zenterel.core.entities.profile.SearchCriteriaRequest
import com.zenterel.core.entities.profile.UpdateProfileData
import com.zenterel.core.entities.profile.UpdateProfileRequest
import retrofit2.Response
import user.profile.ProfileRepository

/**
 * The profile repository on ProfileApi. It keeps the last profile the backend sent in [ProfileCache],
 * so screens read it without a call until a write or [invalidate] replaces it.
 */
class ProfileRepositoryImpl(private val dataSource: ProfileRemoteDataSource) : ProfileRepository {

    /**
     * The value lives in ProfileCache, not in this instance, so every reader of ProfileCache sees
     * the same profile; setting it to null resets both isLoggedIn and the next getProfile.
     */
    private var profile: Profile?
        get() = ProfileCache.profile
        set(value) {
            ProfileCache.profile = value
        }

    /**
     * Maps a successful ProfileResponse with ProfileMapper.toProfile and writes the result to the
     * cache; a Failure is returned unchanged and the cache keeps its old value.
     */
    private suspend fun profileOf(call: suspend () -> Response<ProfileResponse>): Result<Profile> =
        dataSource.getMobileApiResult(call).mapSuccess(ProfileMapper::toProfile).also {
            if (it is Result.Success) profile = it.data
        }

    /**
     * For endpoints that answer without a profile; nothing here touches the cache.
     */
    private suspend fun <T> emptyResult(call: suspend () -> Response<T>): Result<T> =
        dataSource.getEmptyMobileApiResult(call)

    /**
     * A cache hit returns at once with no network call; with an empty cache, as after invalidate,
     * it falls back to refreshProfile, which fills the cache on success.
     */
    override suspend fun getProfile(): Result<Profile> = profile?.let { Result.Success(it) } ?: refreshProfile()

    override suspend fun getMyProfile(): Result<Profile> = getProfile()

    /**
     * Always calls the backend, bypassing the cache, and replaces the cached profile when the call
     * succeeds.
     */
    override suspend fun refreshProfile(): Result<Profile> = profileOf(GetProfileCall(dataSource)::invoke)

    override suspend fun fetchProfileStatus(): Result<Profile> = refreshProfile()

    /**
     * Returns the cached profile only when its userId equals id; null when the cache is empty or
     * holds another user's profile, and never calls the backend.
     */
    override fun getCachedProfile(id: String): Profile? = profile?.takeIf { it.userId == id }

    override suspend fun updateProfile(data: UpdateProfileData): Result<Profile> = profileOf(
        UpdateProfileCall(
            dataSource,
            UpdateProfileRequest(data.firstName, data.lastName, data.schoolId, data.yearOfGraduation, data.courseIds)
        )::invoke
    )

    /**
     * Each language goes out as its code and the name of its level.
     */
    override suspend fun updateLanguages(languages: List<Language>): Result<Profile> = profileOf(
        SetLanguagesCall(dataSource, LanguageRequest(languages.map { LanguageRequestDetails(it.code, it.level.name) }))::invoke
    )

    override suspend fun saveExperience(experienceData: ExperienceData): Result<Profile> = with(experienceData) {
        // The start time falls back to the raw string when toIsoDate gives null, while the end
        // time is sent as whatever toIsoDate returns, so an end time that does not convert goes
        // out as null.
        val request = ExperienceRequest(
            id = id,
            title = title,
            organization = OrganizationRequest(organization.id, organization.name, organization.logoUrl),
            location = location?.let(::toLocationRequest),
            startTime = DateFormatter.toIsoDate(startTime) ?: startTime,
            contractTypeObject = contractType?.let { ContractTypeRequest(it.key, it.name) },
            endTime = DateFormatter.toIsoDate(endTime),
            type = type
        )
        // This answer wraps the profile in a profile field, so it is mapped and cached here rather
        // than through profileOf.
        dataSource.getMobileApiResult { dataSource.upsertExperience(ExperienceObjectRequest(request)) }
            .mapSuccess { ProfileMapper.toProfile(it.profile).also { profile = it } }
    }

    override suspend fun deleteExperience(id: String): Result<Profile> =
        dataSource.getMobileApiResult { dataSource.deleteExperience(DeleteExperienceRequest(id)) }
            .mapSuccess { ProfileMapper.toProfile(it.profile).also { profile = it } }

    /**
     * The offered choices are returned as they are and are not cached.
     */
    override suspend fun getSettings(): Result<AvailableSearchCriteria> =
        dataSource.getMobileApiResult(GetAvailableSearchCriteriaCall(dataSource)::invoke)
            .mapSuccess(ProfileMapper::toAvailableSearchCriteria)

    override suspend fun saveSettings(searchCriteria: SearchCriteria): Result<Profile> = with(searchCriteria) {
        // Criteria go out as ids and keys only: company categories and torvaVo by id, contract
        // types and experience levels by key, and the duration as max then min.
        val request = SearchCriteriaRequest(
            abroadOnly = abroadOnly,
            startAt = startDate,
            companyCategories = companyCategories.map { it.id },
            contractDuration = ContractDurationRequest(contractDuration.max, contractDuration.min),
            contractTypes = contractTypes.map { it.key },
            experienceLevels = experienceLevels.map { it.key },
            locations = locations.map(::toLocationRequest),
            torvaVo = torvaVo.map { it.id }
        )
        profileOf(SetSearchCriteriaCall(dataSource, request)::invoke)
    }

    /**
     * Each study level is built with null as its third value, so this call supplies none.
     */
    override suspend fun searchStudyLevels(country: String, schoolId: String): Result<List<AvailableStudyLevel>> =
        dataSource.getMobileApiResult(ListAvailableStudyLevelCall(dataSource, country, schoolId)::invoke)
            .mapSuccess { response -> response.study_levels.map { AvailableStudyLevel(it.id, it.name, null) } }

    override suspend fun getStudyLevel(): Result<StudyLevel> =
        dataSource.getMobileApiResult(GetUserStudyLevelCall(dataSource)::invoke)
            .mapSuccess { StudyLevel(it.study_level.id, it.study_level.key, it.study_level.name) }

    /**
     * The answer has no body, so the cached profile is left as it was until a refresh.
     */
    override suspend fun updateStudyLevel(studyLevelId: String): Result<Void> =
        emptyResult { dataSource.updateUserStudyLevel(studyLevelId) }

    override suspend fun updateJobPreferences(talentStatus: TalentStatus): Result<Profile> = profileOf(
        SetTalentStatusCall(dataSource, TalentStatusRequest(talentStatus.studentProfileId, talentStatus.isShortListOptIn))::invoke
    )

    override suspend fun uploadResume(fileName: String, fileContent: String): Result<Profile> =
        profileOf { dataSource.uploadResume(ResumeRequest(fileName, fileContent)) }

    override suspend fun deleteResume(): Result<Profile> = profileOf { dataSource.deleteResume() }

    override suspend fun updateAvatar(octets: String, contentType: String): Result<Profile> {
        // The image goes up as a data URI: contentType image/png and octets abc give
        // "data:image/png;base64,abc", passed as both arguments.
        val picture = "data:$contentType;base64,$octets"
        val result = dataSource.getMobileApiResult { dataSource.upsertProfilePicture(picture, picture) }
        // After anything but a Failure the profile is fetched again, and that second call's
        // result, cached on success, is what the caller gets.
        return if (result is Result.Failure) result else refreshProfile()
    }

    override suspend fun deleteAvatar(): Result<Profile> {
        // Same pattern as updateAvatar: a failure is returned as it is, otherwise the profile is
        // refreshed.
        val result = emptyResult { dataSource.deleteProfilePicture() }
        return if (result is Result.Failure) result else refreshProfile()
    }

    override suspend fun followCompany(companyId: String): Result<Void> =
        emptyResult(FollowCompanyCall(dataSource, companyId)::invoke)

    override suspend fun unfollowCompany(companyId: String): Result<Void> =
        emptyResult(UnfollowCompanyCall(dataSource, companyId)::invoke)

    /**
     * The newsletter answers wrap the profile like saveExperience, and the profile is cached from
     * it.
     */
    override suspend fun optInJobAlert(): Result<Profile> =
        dataSource.getMobileApiResult(SubscribeJobsNewsletterCall(dataSource)::invoke)
            .mapSuccess { ProfileMapper.toProfile(it.profile).also { profile = it } }

    override suspend fun optOutJobAlert(): Result<Profile> =
        dataSource.getMobileApiResult(UnsubscribeJobsNewsletterCall(dataSource)::invoke)
            .mapSuccess { ProfileMapper.toProfile(it.profile).also { profile = it } }

    /**
     * The two companion constants are sent with the token in every push-token request.
     */
    override suspend fun savePushToken(token: String): Result<Void> =
        emptyResult(SavePushTokenCall(dataSource, SavePushTokenRequest(ANDROID, APP_VERSION, token))::invoke)

    /**
     * The response's rollout map is returned as it is and is not cached.
     */
    override suspend fun fetchRollouts(): Result<Map<String, Boolean>> =
        dataSource.getMobileApiResult(GetRolloutsCall(dataSource)::invoke).mapSuccess { it.rollouts }

    /**
     * Only a successful deletion clears the cache; on failure the profile stays cached and
     * isLoggedIn stays true.
     */
    override suspend fun deleteProfile(): Result<Void> =
        emptyResult { dataSource.deleteProfile() }.also { if (it is Result.Success) profile = null }

    override suspend fun logout(organizationDomain: String): Result<Void> =
        emptyResult(LogoutCall(dataSource, organizationDomain)::invoke)

    /**
     * Built locally without a call; Uri.Builder encodes organizationDomain as a query parameter
     * beside a fixed redirect_uri.
     */
    override fun getLogoutUrl(organizationDomain: String): String =
        Uri.parse("https://connect.example/logout").buildUpon()
            .appendQueryParameter("organization_domain", organizationDomain)
            .appendQueryParameter("redirect_uri", "companyapp://logout")
            .build().toString()

    /**
     * True whenever a profile is cached; no backend call is made.
     */
    override fun isLoggedIn(): Boolean = profile != null

    /**
     * Clearing the cache sends the next getProfile to the backend and makes isLoggedIn false.
     */
    override fun invalidate() {
        profile = null
    }

    override fun reset() = invalidate()

    /**
     * The one location mapping shared by saveExperience and saveSettings.
     */
    private fun toLocationRequest(location: Location) =
        LocationRequest(location.city, location.country, location.state, location.subState, location.googlePlaceId)

    private companion object {
        const val ANDROID = 1
        const val APP_VERSION = "5.0.0"
    }
}
