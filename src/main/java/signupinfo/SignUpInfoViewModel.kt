/*
 * Holds the state of a sign-up details form and decides whether the form can be submitted. Every
 * input LiveData is a source of the canSubmit mediator, so a change to any of them reruns
 * updateCanSubmit, which reads all their current values together. Construction also fetches the
 * splash config on the IO context to fill in a default country. The sign-up and SSO paths trade a
 * token for a session through the token-to-session repository. After that they either register the
 * account with the authenticator or refresh the profile.
 */
package signupinfo

import unleash.toggles.ToggleClient
import results.Success as ActionSuccess
import app.analytics2.AnalyticsTracker as JTAnalyticsTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.api.Result
import app.api.Result.Failure
import app.api.Result.Success
import app.deeplink2.LaunchViewModel
import coroutines.DefaultCoroutineProvider
import com.zenterel.core.authentication.UserAuthenticator
import com.zenterel.core.entities.Course
import com.zenterel.core.entities.School
import com.zenterel.core.entities.SignUpResponse
import com.zenterel.network.repository.tokentosession.SessionRequest
import app.errors2.ConfirmAccountError
import app.errors2.CookieSessionError
import app.errors2.SaveTokensError
import app.errors2.TechnicalError
import app.util.isNotNullOrEmpty
import kotlinx.coroutines.withContext
import logging.Logger
import app.profile.AvailableStudyLevel
import app.profile.Profile
import app.session.TokenToSessionRepository
import app.signup.SignUpRepository
import app.splash.SplashRepository
import app.tracking.Tracker as AnalyticsTracker
import user.profile.ProfileRepository
import app.util.AppHelpers.Companion.getSuccessValueOrNull

class SignUpInfoViewModel(
    _school: School,
    private var versionName: String?,
    internal val signUpRepository: SignUpRepository,
    private val userAuthenticator: UserAuthenticator,
    internal val profileRepository: ProfileRepository,
    private val tokenToSessionRepository: TokenToSessionRepository,
    val splashRepository: SplashRepository,
    val analytics: JTAnalyticsTracker,
    internal val abTesting: ToggleClient,
    val tracking: AnalyticsTracker
) : LaunchViewModel(DefaultCoroutineProvider) {

    var isSsoFlow = false
    internal var profile: Profile? = null
    var school: School = _school
    internal val stateHolder = ViewModelExceptionHandler(this)
    val firstName: MutableLiveData<String?> = MutableLiveData()
    val lastName: MutableLiveData<String?> = MutableLiveData()
    val isFirstNameValid: MutableLiveData<Boolean> = MutableLiveData()
    val isLastNameValid: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Lazy because coursesT is declared below and would not yet be initialised if this were read
     * eagerly during construction.
     */
    val courses: LiveData<List<Course>> by lazy { coursesT }
    private val coursesT = MutableLiveData<List<Course>>()
    val promotionYearState: MutableLiveData<Int?> = MutableLiveData()
    val promotionYear: LiveData<Int?> by lazy { promotionYearState }
    val canSubmit: MediatorLiveData<Boolean> = MediatorLiveData()
    val canSubmitState: LiveData<Boolean> by lazy { canSubmit }
    val signUpResult: MutableLiveData<Result<Profile>> = MutableLiveData()
    val signUpState: LiveData<Result<Profile>> by lazy { signUpResult }
    val isSubmitting: LiveData<Boolean?> by lazy { isSignUpLoading }
    val isSignUpLoading: MutableLiveData<Boolean?> = MutableLiveData()
    val hasCcData: MutableLiveData<Boolean> = MutableLiveData()
    val hasCc: LiveData<Boolean> by lazy { hasCcData }
    /**
     * Filled by GetProfileInfoCoroutine; a Success here lets updateCanSubmit skip its name and SSO
     * gate.
     */
    internal val profileInfoData: MutableLiveData<Result<Profile>> = MutableLiveData()
    val profileInfoResult: LiveData<Result<Profile>> by lazy { profileInfoData }

    internal var firstNameInput: String = ""
    internal var lastNameInput: String = ""
    private var profileAction = "getProfile"
    private var confirmAction = "confirm"
    internal var rolloutJobTag = "rolloutJob"
    val selectedStudyLevel = MutableLiveData<AvailableStudyLevel>()
    val country = MutableLiveData<String?>()

    init {
        // While isSignUpLoading is true, name edits leave canSubmit alone; every other source
        // below still recomputes it.
        canSubmit.addSource(firstName) {
            if (isSignUpLoading.value != true) {
                updateCanSubmit()
            }
        }
        canSubmit.addSource(lastName) {
            if (isSignUpLoading.value != true) {
                updateCanSubmit()
            }
        }

        canSubmit.addSource(courses) {
            updateCanSubmit()
        }

        canSubmit.addSource(promotionYear) {
            updateCanSubmit()
        }

        canSubmit.addSource(isFirstNameValid) {
            updateCanSubmit()
        }
        canSubmit.addSource(isLastNameValid) {
            updateCanSubmit()
        }

        canSubmit.addSource(hasCc) {
            updateCanSubmit()
        }
        canSubmit.addSource(isSubmitting) {
            updateCanSubmit()
        }
        canSubmit.addSource(country) {
            updateCanSubmit()
        }
        canSubmit.addSource(selectedStudyLevel) {
            updateCanSubmit()
        }
        // Only the repository call runs on the IO context; the country assignment runs back on the
        // job's own context after withContext returns.
        launchJob {
            val configResult = withContext(contextProvider.io()) {
                splashRepository.getSplashConfig(versionName.orEmpty())
            }
            // The school's country wins over the one detected by the splash config
            country.value = school.country
                ?: getSuccessValueOrNull(configResult)?.geoIpCountryCode
        }
    }

    suspend fun getSessionForSSO(
        session: String?,
        firstName: String,
        lastName: String
    ): Result<Profile> {
        // A null or empty session returns a bare Failure without calling the repository.
        if (!session.isNotNullOrEmpty()) {
            Logger.log("sso users has no token for session")
            return Failure()
        }
        // Built from the form's current values: a missing course list is sent as empty, while the
        // year and study level may be sent as null. The profile refresh is chained through then.
        return tokenToSessionRepository.tokenToSession(
            SessionRequest(
                token = session.orEmpty(),
                year_of_graduation = promotionYear.value,
                first_name = firstName,
                last_name = lastName,
                course_ids = courses.value?.map { it.id } ?: listOf(),
                study_level_id = selectedStudyLevel.value?.id
            )
        ).then { profileRepository.refreshProfile() }
    }

    suspend fun handleSignUpResult(
        result: Success<SignUpResponse>
    ): Result<SignUpResponse> {
        // Mapping: Success registers the account and returns its outcome. ConfirmAccountError
        // still registers but returns ConfirmAccountError. Any other Failure gives
        // CookieSessionError, and any other result gives TechnicalError.
        return when (val sessionResult = tokenToSessionRepository.tokenToSession(result.data.token)) {
            is Success -> authenticateSignUp(result)
            is Failure -> when (sessionResult) {
                is ConfirmAccountError -> {
                    // The registration outcome is discarded here, so a SaveTokensError would not
                    // reach the caller on this branch.
                    authenticateSignUp(result)
                    ConfirmAccountError
                }

                else -> CookieSessionError
            }

            else -> TechnicalError
        }
    }

    fun authenticateSignUp(
        result: Success<SignUpResponse>
    ): Result<SignUpResponse> {
        // Returns the caller's own result when registration yields ActionSuccess, otherwise
        // SaveTokensError.
        return if (
            userAuthenticator.registerAccount(
                result.data.token, result.data.password
            ) is ActionSuccess
        ) {
            result
        } else {
            SaveTokensError
        }
    }

    /**
     * Example: for a hasCC school with a study level selected and country null, isSsoValid is still true.
     */
    fun updateCanSubmit() {
        val nameNotEmpty = firstName.value.isNotNullOrEmpty() && lastName.value.isNotNullOrEmpty()
        var isSsoValid = country.value.isNotNullOrEmpty() && selectedStudyLevel.value != null
        // Schools with cc don't need a country
        if (school.hasCC) {
            isSsoValid = selectedStudyLevel.value != null
        }

        // Example: the names are filled, the country is null, the school has no CC and the profile
        // load failed, so the gate sets false. With a successful profile, the gate passes even
        // with empty names, but both validity flags must still be true.
        if (!(nameNotEmpty && isSsoValid) && profileInfoResult.value !is Success) {
            canSubmit.value = false
            return
        }

        val nameValid = isFirstNameValid.value == true && isLastNameValid.value == true
        // An empty course list is non-null and so counts as filled.
        val filled = promotionYear.value != null && courses.value != null
        canSubmit.value = nameValid && filled
    }

    fun selectStudyLevel(level: AvailableStudyLevel) {
        selectedStudyLevel.value = level
    }

    fun selectSchoolCountry(countryCode: String) {
        // A level belongs to its country: another country's has to be picked again. The picker hands
        // the country it opened at in lower case.
        if (!countryCode.equals(country.value, ignoreCase = true)) selectedStudyLevel.value = null
        country.value = countryCode
    }

    /**
     * Writes the private backing field; the courses source on canSubmit then reruns
     * updateCanSubmit.
     */
    fun updateCourses(course: List<Course>) {
        coursesT.value = course
    }
}
