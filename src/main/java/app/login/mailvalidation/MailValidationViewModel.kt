/*
 * Drives the mail-validation screen. getProfile exchanges the stored auth token for a session,
 * fetches the profile, tags analytics and toggle context with it, and publishes it only once the
 * rollouts load. sendConfirmationMail resends the confirmation mail, and logout clears the account
 * and stored preferences. Results reach the screen as OneTimeValue-wrapped Results in LiveData,
 * with Result.Empty posted first. The two handler classes turn uncaught coroutine exceptions into
 * Result.Failure.
 */
package app.login.mailvalidation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsTracker
import app.api.OneTimeValue
import app.api.Result
import app.applicationtype.ResumeUploaded
import app.applicationtype.SchoolId
import app.applicationtype.ShortlistOptin
import app.applicationtype.Subdomain
import app.deeplink2.LaunchViewModel
import app.errors2.ConfirmAccountError
import app.errors2.TechnicalError
import app.profile.Profile
import app.profile.hasUploadedResume
import app.profile.isShortlisted
import app.session.TokenToSessionRepository
import app.analytics4.AnalyticsTracker as Tracker
import app.di.EmailPreferences
import coroutines.DefaultCoroutineProvider as LaunchDefaults
import extensions.isNotNullOrEmpty
import com.zenterel.analytics.legacy.AnalyticsTraits
import com.zenterel.core.authentication.UserAuthenticator
import com.zenterel.core.entities.EmptyJson
import com.zenterel.core.entities.SendConfirmationMailRequest
import kotlinx.coroutines.launch
import signin.SignInRepository
import unleash.toggles.ToggleClient
import unleash.toggles.UserAttribute
import user.profile.ProfileRepository

class MailValidationViewModel(
        private val profileRepository: ProfileRepository,
        private val signInRepository: SignInRepository,
        private val userAuthenticator: UserAuthenticator,
        private val tokenToSessionRepo: TokenToSessionRepository,
        val analytics: AnalyticsTracker,
        private val abTesting: ToggleClient,
        val tracking: Tracker
) : LaunchViewModel(LaunchDefaults) {

    val profileLiveData = MutableLiveData<OneTimeValue<Result<Profile?>>>()
    /**
     * Lazily hands out the same MutableLiveData typed as read-only LiveData, so observers see
     * every value set on profileLiveData.
     */
    val profileScope: Lazy<LiveData<OneTimeValue<Result<Profile?>>>> = lazy { profileLiveData }
    val confirmationLiveData = MutableLiveData<OneTimeValue<Result<EmptyJson>>>()
    val confirmationScope: Lazy<LiveData<OneTimeValue<Result<EmptyJson>>>> = lazy { confirmationLiveData }

    /**
     * Each handler keeps a reference to this view model and, on an uncaught exception in its
     * coroutine, sets Result.Failure with the exception message on the matching LiveData.
     */
    private val profileExceptionHandler = ProfileExceptionHandler(this)
    private val confirmationExceptionHandler = ConfirmationExceptionHandler(this)

    /**
     * Passed as jobTitle to launchJob when the rollouts are fetched; being a var, it can be
     * changed before getProfile runs.
     */
    var rolloutJobName = "rolloutJob"

    /** Tells the screen that the account is gone, so it goes back to landing. */
    val logoutLiveData = MutableLiveData<Unit>()

    /**
     * "Not my e-mail": the account and its tokens are removed and the stored e-mail and preferences wiped, before
     * the screen goes back to landing.
     */
    fun logout() {
        userAuthenticator.logOut()
        // commit() writes synchronously, so the preferences are already empty when observers of
        // logoutLiveData react.
        EmailPreferences.sharedPreferences.edit().clear().commit()
        logoutLiveData.value = Unit
    }

    /**
     *
     * Get a user profile
     * Send Identify request when profile is fetched
     */
    fun getProfile() {
        viewModelScope.launch(profileExceptionHandler) {
            // Result.Empty is posted first as the in-progress state, and each early return below
            // replaces it.
            profileLiveData.value = OneTimeValue(Result.Empty)
            val authToken = userAuthenticator.fetchAuthToken()
            // A null or empty token stops here with TechnicalError, which is what makes
            // authToken!! below non-null.
            if (!isNotNullOrEmpty(authToken)) {
                profileLiveData.value = OneTimeValue(TechnicalError)
                return@launch
            }

            // Only a successful session exchange continues to the profile fetch;
            // ConfirmAccountError is published as is, and any other result becomes TechnicalError.
            when (tokenToSessionRepo.tokenToSession(authToken!!)) {
                is Result.Success -> {
                    // Go to profile
                }
                is ConfirmAccountError -> {
                    profileLiveData.value = OneTimeValue(ConfirmAccountError)
                    return@launch
                }
                else -> {
                    profileLiveData.value = OneTimeValue(TechnicalError)
                    return@launch
                }
            }

            // Success starts the rollout job, Failure is published directly, and any other result
            // leaves observers on Result.Empty.
            when (val resource = profileRepository.fetchProfileStatus()) {
                is Result.Success -> {
                    resource.data.let { profile ->
                        // set user traits for analytics and context for ab testing
                        analytics.setTrait(AnalyticsTraits.USER_ID, profile.userId)
                        analytics.setTrait(AnalyticsTraits.SCHOOL_ID, profile.school.uuid)
                        abTesting.setContext(UserAttribute.USER_ID, profile.userId)
                        abTesting.setContext(UserAttribute.SCHOOL_ID, profile.school.uuid)
                        // identify receives the user id together with the school, subdomain,
                        // shortlist and resume-upload facts, each wrapped in its own type.
                        tracking.identify(
                            profile.userId,
                            SchoolId(profile.school.uuid),
                            Subdomain(profile.school.organizationDomain),
                            ShortlistOptin(profile.isShortlisted()),
                            ResumeUploaded(profile.hasUploadedResume())
                        )

                    }
                    // The fetched profile is published only inside this job; if the rollouts are not
                    // fetched, observers keep seeing Result.Empty.
                    launchJob(jobTitle = rolloutJobName) {
                        val deletionResult = profileRepository.fetchRollouts()
                        // once the rollouts are fetched, we can update the user profile livedata
                        if (deletionResult is Result.Success) {
                            // This posts the profile as fetched before the rollouts, not a fresh read.
                            profileLiveData.value = OneTimeValue(resource)
                        }
                    }
                }
                is Result.Failure -> profileLiveData.value = OneTimeValue(resource)
                else -> {}
            }
        }
    }

    /**
     *
     * Resend the validation email to the user
     */
    fun sendConfirmationMail() {
        // Uses its own handler, so a thrown exception lands in confirmationLiveData rather than
        // profileLiveData.
        viewModelScope.launch(confirmationExceptionHandler) {
            val token = userAuthenticator.fetchAuthToken()
            // Here the token is read before Result.Empty is posted; a null or empty token then
            // becomes TechnicalError.
            confirmationLiveData.value = OneTimeValue(Result.Empty)
            if (!isNotNullOrEmpty(token)) {
                confirmationLiveData.value = OneTimeValue(TechnicalError)
                return@launch
            }
            val result = signInRepository.dataSource.sendConfirmationEmail(SendConfirmationMailRequest(token!!))
            // Any Success is replaced by a fresh Success(EmptyJson()), dropping the response
            // payload so the value fits the LiveData type; Failure is forwarded, and other results
            // leave Result.Empty.
            when (result) {
                is Result.Success<*> -> confirmationLiveData.value = OneTimeValue(Result.Success(EmptyJson()))
                is Result.Failure -> confirmationLiveData.value = OneTimeValue(result)
                else -> {}
            }
        }
    }
}
