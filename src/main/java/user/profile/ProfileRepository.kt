package user.profile

import app.api.Result
import app.model.TalentStatus
import app.profile.AvailableSearchCriteria
import app.profile.AvailableStudyLevel
import app.profile.ExperienceData
import app.profile.Language
import app.profile.Profile
import app.profile.SearchCriteria
import app.profile.StudyLevel
import com.zenterel.core.entities.profile.UpdateProfileData

/**
 * Suspend members report their outcome as a Result; Result<Void> marks calls that carry success or
 * failure with no payload. Members without suspend return directly.
 */
interface ProfileRepository {
    /**
     * The profile held since the last fetch, or a fresh one.
     */
    suspend fun getProfile(): Result<Profile>
    suspend fun getMyProfile(): Result<Profile>
    /**
     * Always asks the backend; a refused session (423 unconfirmed) comes back as the failure.
     */
    suspend fun refreshProfile(): Result<Profile>
    suspend fun fetchProfileStatus(): Result<Profile>
    /**
     * May return null when no profile is held for this id.
     */
    fun getCachedProfile(id: String): Profile?
    suspend fun updateProfile(data: UpdateProfileData): Result<Profile>
    suspend fun updateLanguages(languages: List<Language>): Result<Profile>
    suspend fun saveExperience(experienceData: ExperienceData): Result<Profile>
    suspend fun deleteExperience(id: String): Result<Profile>
    suspend fun getSettings(): Result<AvailableSearchCriteria>
    suspend fun saveSettings(searchCriteria: SearchCriteria): Result<Profile>
    suspend fun searchStudyLevels(country: String, schoolId: String): Result<List<AvailableStudyLevel>>
    suspend fun getStudyLevel(): Result<StudyLevel>
    suspend fun updateStudyLevel(studyLevelId: String): Result<Void>
    suspend fun updateJobPreferences(talentStatus: TalentStatus): Result<Profile>
    suspend fun uploadResume(fileName: String, fileContent: String): Result<Profile>
    suspend fun deleteResume(): Result<Profile>
    /**
     * The picture content is the base64-encoded image of the given content type.
     */
    suspend fun updateAvatar(octets: String, contentType: String): Result<Profile>
    suspend fun deleteAvatar(): Result<Profile>
    suspend fun followCompany(companyId: String): Result<Void>
    suspend fun unfollowCompany(companyId: String): Result<Void>
    suspend fun optInJobAlert(): Result<Profile>
    suspend fun optOutJobAlert(): Result<Profile>
    suspend fun savePushToken(token: String): Result<Void>
    /**
     * The rollouts switched on for this user, fetched after each sign-in.
     */
    suspend fun fetchRollouts(): Result<Map<String, Boolean>>
    suspend fun deleteProfile(): Result<Void>
    /**
     * Ends the user's sessions on the backend and at the identity provider of the school with this domain.
     */
    suspend fun logout(organizationDomain: String): Result<Void>
    /**
     * The page that ends the session of the school's identity provider in the browser.
     */
    fun getLogoutUrl(organizationDomain: String): String
    fun isLoggedIn(): Boolean
    /**
     * Drop the held profile, so the next read fetches it again.
     */
    fun invalidate()
    fun reset()
}
