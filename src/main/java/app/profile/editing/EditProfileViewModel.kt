/*
 * A view model backs an edit-profile form: it loads the current profile with a country code and
 * study level, exposes each field as LiveData and works out whether the form may be submitted.
 * getProfile runs three loads at once, then on the main thread applyProfile fills the fields and
 * stores userInfo as the baseline that edits are compared to. Each field change goes through the
 * canSubmit mediator into updateCanSubmit. Name edits arrive in two calls: updateFirstName or
 * updateLastName stores the text, and onFirstNameChanged or onLastNameChanged sets its validity,
 * so canSubmit only reflects a name edit once both have run.
 */
package app.profile.editing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsEvents
import app.analytics2.AnalyticsTracker
import app.api.Result
import coroutines.DefaultCoroutineProvider
import app.deeplink2.LaunchViewModel
import app.extensions.getSuccessValueOrNull
import app.extensions.isNotNullOrEmpty
import app.profile.AvailableStudyLevel
import app.profile.Profile
import app.splash.SplashRepository
import app.analytics4.AnalyticsTracker as Analytics2Tracker
import com.zenterel.core.entities.Course
import com.zenterel.core.entities.School
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import user.profile.ProfileRepository

class EditProfileViewModel(
        internal val profileRepository: ProfileRepository,
        private val splashRepository: SplashRepository,
        internal val analytics: AnalyticsTracker,
        internal val tracking: Analytics2Tracker
) : LaunchViewModel(DefaultCoroutineProvider) {

    // region UserInfo
    internal var userInfo: UserInfo? = null

    /**
     * Keeps the stored country code and study level when a baseline exists, and otherwise builds a
     * new one with both null; a null profile leaves userInfo unchanged.
     */
    internal fun updateUserInfoProfile(profile: Profile?) {
        if (profile != null) {
            // isCC comes from the school only when the baseline is first built, because copy
            // carries the old flag forward.
            userInfo = userInfo?.copy(profile = profile)
                    ?: UserInfo(
                            profile,
                            geoIpCountryCode = null,
                            studyLevel = null,
                            isCC = profile.school.hasCC
                    )
        }
    }
    // endregion

    // region Saved data
    val countryCode = MutableLiveData<String>()
    /**
     * Together with countryCode and courses, these hold the user's current picks and also feed
     * canSubmit.
     */
    val studyLevel = MutableLiveData<AvailableStudyLevel>()
    val courses = MutableLiveData<List<Course>>()
    // endregion

    // region Data
    internal val firstName = MutableLiveData<String>()
    /**
     * Each read-only view is the same object as its mutable field, only typed as LiveData.
     */
    val firstNameSource: LiveData<String> by lazy { firstName }
    private val firstNameValid = MutableLiveData<Boolean>()
    val firstNameValidSource: LiveData<Boolean> by lazy { firstNameValid }

    internal val lastName = MutableLiveData<String>()
    val lastNameSource: LiveData<String> by lazy { lastName }
    private val lastNameValid = MutableLiveData<Boolean>()
    val lastNameValidSource: LiveData<Boolean> by lazy { lastNameValid }

    val selectedSchool = MutableLiveData<School>()
    val selectedSchoolSource: LiveData<School> by lazy { selectedSchool }

    val studyYear = MutableLiveData<Int>()
    val studyYearSource: LiveData<Int> by lazy { studyYear }
    // endregion

    val canSubmit = MediatorLiveData<Boolean>().also {
        // MediatorLiveData watches its sources only while it has an active observer, so canSubmit
        // recomputes on changes to these nine sources only while it is observed.
        it.addSource(firstNameSource) { updateCanSubmit() }
        it.addSource(lastNameSource) { updateCanSubmit() }
        it.addSource(selectedSchoolSource) { updateCanSubmit() }
        it.addSource(studyYearSource) { updateCanSubmit() }
        it.addSource(firstNameValidSource) { updateCanSubmit() }
        it.addSource(lastNameValidSource) { updateCanSubmit() }
        it.addSource(countryCode) { updateCanSubmit() }
        it.addSource(studyLevel) { updateCanSubmit() }
        it.addSource(courses) { updateCanSubmit() }
    }
    val canSubmitSource: LiveData<Boolean> by lazy { canSubmit }

    val saveResult = MutableLiveData<Result<Any>>()
    val saveResultSource: LiveData<Result<Any>> by lazy { saveResult }

    val userInfoResult = MutableLiveData<Result<UserInfo>>()
    val userInfoResultSource: LiveData<Result<UserInfo>> by lazy { userInfoResult }

    val label = "getProfile"

    fun getProfile(countryCode: String?) {
        launchJob(jobTitle = label) {
            // Splash config and study level load alongside refreshProfile and are awaited only
            // once the profile succeeds.
            val splashConfigDeferred = async { splashRepository.getSplashConfig(countryCode ?: "") }
            val jobPreferencesDeferred = async { profileRepository.getStudyLevel() }
            // The profile call runs on this coroutine while the two async loads proceed in
            // parallel.
            val profileResult = profileRepository.refreshProfile()
            if (profileResult is Result.Success) {
                var finalCountryCode: String? = profileResult.data.school.country
                // The school's country is preferred; the splash config's geo-IP code is awaited
                // only when the school has no country.
                if (!finalCountryCode.isNotNullOrEmpty()) {
                    finalCountryCode = splashConfigDeferred.await().getSuccessValueOrNull()?.geoIpCountryCode
                }
                val studyLevel = jobPreferencesDeferred.await().getSuccessValueOrNull()?.let {
                    AvailableStudyLevel(it.id, it.name, null)
                }
                // Values the user already picked win over the fetched ones, so a choice made
                // during loading survives; for example, picking "fr" while the school says "de"
                // passes "fr", and the baseline also records "fr".
                withContext(contextProvider.main()) {
                    applyProfile(
                            profileResult.data,
                            this@EditProfileViewModel.countryCode.value ?: finalCountryCode,
                            this@EditProfileViewModel.studyLevel.value ?: studyLevel
                    )
                    // applyProfile has just run with a non-null profile, so userInfo is set here
                    // and a success is always posted.
                    userInfo?.let {
                        userInfoResult.value = Result.Success(it)
                    }
                }
            } else if (profileResult is Result.Failure) {
                // The failure is posted as is, so observers see the repository's error.
                withContext(contextProvider.main()) {
                    userInfoResult.value = profileResult
                }
            }

        }
    }

    /**
     * The baseline is updated before any field is set, so the canSubmit updates fired by these
     * assignments already compare against the new profile.
     */
    internal fun applyProfile(
            profile: Profile,
            countryCode: String? = null,
            studyLevel: AvailableStudyLevel? = null
    ) {
        updateUserInfoProfile(profile)
        firstName.value = profile.firstName
        lastName.value = profile.lastName
        selectedSchool.value = profile.school
        studyYear.value = profile.yearOfGraduation
        // A null argument leaves both the current pick and the baseline value as they were.
        if (countryCode != null) {
            userInfo = userInfo?.copy(geoIpCountryCode = countryCode)
            this.countryCode.value = countryCode
        }
        if (studyLevel != null) {
            userInfo = userInfo?.copy(studyLevel = studyLevel)
            this.studyLevel.value = studyLevel
        }
        this.courses.value = profile.courses
        // Loaded names count as valid without running the name check.
        firstNameValid.value = true
        lastNameValid.value = true
    }

    fun onCountryCodeChanged(countryCode: String) {
        // Clearing study level and courses forces them to be picked again before canSubmit can be
        // true, since both can be required. The picker hands the country it opened at in lower case.
        if (!countryCode.equals(this.countryCode.value, ignoreCase = true)) {
            // Both are cleared before the country is stored, so canSubmit goes false until new
            // picks are made.
            studyLevel.value = null
            courses.value = null
            this.countryCode.value = countryCode
        }
    }

    fun onFirstNameChanged(text: String) {
        // A name is valid only when AnalyticsEvents.isValidName accepts it and it is not empty.
        firstNameValid.value = AnalyticsEvents.isValidName(text) && text.isNotNullOrEmpty()
    }

    fun updateFirstName(text: String) {
        firstName.value = text
    }

    fun updateLastName(text: String) {
        lastName.value = text
    }

    fun onLastNameChanged(text: String) {
        lastNameValid.value = AnalyticsEvents.isValidName(text) && text.isNotNullOrEmpty()
    }

    /**
     * The courses clause works as follows: for a school with hasCC true and hasCourses true, let
     * yields false, so courses must not be empty; with no successful userInfoResult, let yields
     * null, so courses are not required.
     */
    private fun updateCanSubmit() {
        canSubmit.value = firstNameSource.value.isNotNullOrEmpty()
                && lastNameSource.value.isNotNullOrEmpty()
                && selectedSchoolSource.value != null
                && studyYearSource.value != null
                && studyYearSource.value != 0
                && firstNameValidSource.value == true
                && lastNameValidSource.value == true
                // Study level is required to update the profile even if it is not visible if the user is CC.
                && studyLevel.value != null
                && (countryCode.value.isNotNullOrEmpty() || userInfoResult.value?.getSuccessValueOrNull()?.profile?.school?.hasCC == true)
                // Courses are required only when the school has CC and courses.
                && (userInfoResult.value?.getSuccessValueOrNull()?.profile?.school?.let {
            !it.hasCC || it.hasCourses != true
        } != false || courses.value.isNotNullOrEmpty())
                // Saving needs a changed profile, country code or study level.
                && (isProfileDirty() || isCountryOrLevelChanged())
    }

    /**
     * Without a baseline, nothing counts as changed.
     */
    fun isCountryOrLevelChanged(): Boolean {
        return userInfo?.let {
            countryCode.value != it.geoIpCountryCode || studyLevel.value != it.studyLevel
        } ?: false
    }

    /**
     * A null study year counts as dirty, and courses are compared by list equality, so the same
     * courses in a new order count as a change.
     */
    fun isProfileDirty(): Boolean {
        userInfo ?: return false
        return userInfo!!.profile.let {
            firstName.value != it.firstName
                    || lastName.value != it.lastName
                    || selectedSchool.value?.uuid != it.school.uuid
                    || (studyYear.value == null || studyYear.value != it.yearOfGraduation)
                    || (courses.value != it.courses)
        }
    }

    /**
     * This is the snapshot taken at load time that isProfileDirty and isCountryOrLevelChanged
     * compare against.
     */
    data class UserInfo(
            val profile: Profile,
            val geoIpCountryCode: String?,
            val studyLevel: AvailableStudyLevel?,
            val isCC: Boolean
    )

    fun trackScreen() = tracking.trackScreen("edit_profile")

    companion object
}
