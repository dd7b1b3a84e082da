package user.profile

import android.graphics.drawable.BitmapDrawable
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
    suspend fun sendVerificationCode(email: String): Result<Void>
    suspend fun verifyCode(code: String): Result<Void>
    fun clearSession()
    suspend fun getMyProfile(): Result<Profile>
    /**
     * May return null when no profile is held for this id.
     */
    fun getCachedProfile(id: String): Profile?
    suspend fun updateProfile(data: UpdateProfileData): Result<Profile>
    /**
     * The avatar content is passed as a String, and the call yields a String result.
     */
    suspend fun updateAvatar(octets: String): Result<String>
    suspend fun checkEmail(id: String, email: String): Result<Profile>
    suspend fun changePassword(oldPassword: String, newPassword: String): Result<Profile>
    suspend fun getExperiences(): Result<Profile>
    suspend fun saveExperience(experienceData: ExperienceData): Result<Profile>
    suspend fun deleteExperience(id: String): Result<Profile>
    suspend fun getSettings(): Result<AvailableSearchCriteria>
    suspend fun saveSettings(searchCriteria: SearchCriteria): Result<Profile>
    suspend fun searchStudyLevels(type: String, query: String): Result<List<AvailableStudyLevel>>
    suspend fun getJobPreferences(): Result<Profile>
    suspend fun updateTalentStatus(talentStatus: TalentStatus): Result<Profile>
    suspend fun deleteSkill(skillId: String): Result<Void>
    suspend fun addSkill(skillId: String): Result<Void>
    suspend fun updateLanguages(languages: List<Language>): Result<Profile>
    suspend fun getStudyLevel(): Result<StudyLevel>
    suspend fun updateSettings(frequencyCommercialInformation: String): Result<Void>
    suspend fun logout(): Result<Void>
    suspend fun sendEmailVerification(): Result<Profile>
    suspend fun deleteProfile(): Result<Void>
    suspend fun fetchProfile(): Result<Profile>
    suspend fun syncProfile(): Result<Profile>
    fun refreshProfile()
    /**
     * May return null when there is no avatar URL for this id.
     */
    fun getAvatarUrl(id: String): String?
    fun getPlaceholderAvatar(): BitmapDrawable
    fun setAvatarDrawable(drawable: BitmapDrawable)
    /**
     * Keep the instance you pass here to remove it later. A new lambda with the same body is a
     * different object.
     */
    fun addLoginListener(listener: (Boolean) -> Unit)
    fun removeLoginListener(listener: (Boolean) -> Unit)
    fun cancelRequests()
    fun hasProfile(): Boolean
    fun isLoggedIn(): Boolean
    fun invalidate()
    fun reset()
    fun release()
    fun clearCache()
}
