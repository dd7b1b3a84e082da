/*
 * Turns tokens from a sign-in into a logged-in user and reports each outcome on uiState. The
 * tokens are registered with UserAuthenticator and exchanged for a session. The profile is then
 * refreshed and used to identify the user to analytics, the toggle client and the tracker before
 * it is posted. The two public entry points launch helper coroutine objects that call back into
 * retrieveCookieFromToken and getConnectUserInfo, and LoginExceptionHandler posts a Failure if one
 * of them throws. Errors are posted as Result failure objects such as TechnicalError, and
 * successes as UiState payloads.
 */
package app.di

import androidx.lifecycle.MutableLiveData
import app.analytics2.AnalyticsTracker
import app.api.OneTimeValue
import app.api.Result
import app.applicationtype.ResumeUploaded
import app.applicationtype.SchoolId
import app.applicationtype.ShortlistOptin
import app.applicationtype.Subdomain
import results.Success as AuthSuccess
import app.deeplink2.LaunchViewModel
import app.errors2.ConfirmAccountError
import app.errors2.CookieSessionError
import app.errors2.EmptyFieldsError
import app.errors2.SaveTokensError
import app.errors2.TechnicalError
import coroutines.DefaultCoroutineProvider as LaunchConfig
import logging.Logger
import app.model.ConnectData
import app.model.ConnectUserInfo
import app.profile.Profile
import app.profile.hasUploadedResume
import app.profile.isShortlisted
import app.session.TokenToSessionRepository
import app.signup.SignUpRepository
import app.analytics4.AnalyticsTracker as Tracker
import com.zenterel.analytics.legacy.AnalyticsTraits
import com.zenterel.core.authentication.UserAuthenticator
import com.zenterel.core.entities.consent.ConsentEvent
import consent.remote.ConsentRepository
import signin.SignInRepository
import unleash.toggles.ToggleClient
import unleash.toggles.UserAttribute
import user.profile.ProfileRepository

class LoadingCredentialsViewModel(
    val signUpRepository: SignUpRepository,
    val signInRepository: SignInRepository,
    private val profileRepository: ProfileRepository,
    private val userAuthenticator: UserAuthenticator,
    private val tokenToSessionRepository: TokenToSessionRepository,
    private val analytics: AnalyticsTracker,
    private val abTesting: ToggleClient,
    private val tracking: Tracker,
    private val consentRepository: ConsentRepository
) : LaunchViewModel(LaunchConfig) {

    /**
     * Single output channel for every step. Values are set with postValue, so the suspend methods
     * below may post from whatever thread runs them. Observers receive values on the main thread,
     * and two posts in quick succession can collapse so that only the later one is delivered.
     */
    val uiState: MutableLiveData<OneTimeValue<Result<UiState>>> = MutableLiveData()

    /**
     * Passed as the launch key by both entry points. It only keeps this reference and reads
     * uiState when an exception is handled, so creating it during construction is enough.
     */
    val coroutineExceptionHandler = LoginExceptionHandler(this)

    /**
     * Resolved on first access through StateLiveDataProvider, which returns uiState, so both
     * properties name the same LiveData instance.
     */
    val lazyUiState: MutableLiveData<OneTimeValue<Result<UiState>>>
        by lazy(StateLiveDataProvider(this))

    /**
     * Order is required here: the tokens must be registered before the session exchange. If
     * registerAccount does not return the success type, SaveTokensError is posted and
     * tokenToSession is never called.
     */
    suspend fun retrieveCookieFromToken(connectData: Result.Success<ConnectData>) {

        val accessToken = connectData.data.accessToken
        val refreshToken = connectData.data.refreshToken

        val saveAccount = userAuthenticator.registerAccount(accessToken, refreshToken)

        if (saveAccount is AuthSuccess) {
            // Success continues to getProfile. A ConfirmAccountError is posted as it is, while an
            // EmptyFieldsError falls back to fetching connect user info with the same access
            // token. Any other failure becomes CookieSessionError, and a result that is neither
            // success nor failure posts nothing.
            when (val result = tokenToSessionRepository.tokenToSession(accessToken)) {
                is Result.Success -> getProfile()
                is Result.Failure -> when (result) {
                    is ConfirmAccountError -> uiState.postValue(OneTimeValue(ConfirmAccountError))
                    is EmptyFieldsError -> getConnectUserInfo(accessToken)
                    else -> uiState.postValue(OneTimeValue(CookieSessionError))
                }
                else -> Unit
            }
        } else {
            uiState.postValue(OneTimeValue(SaveTokensError))
        }
    }

    /**
     * Posts ConnectInfo on success. On failure it posts EmptyFieldsError rather than the
     * repository's own error and logs the message at verbose level; other results post nothing.
     */
    suspend fun getConnectUserInfo(accessToken: String) {
        when (val userInfo = signInRepository.getConnectUserInfo(accessToken)) {
            is Result.Success -> {
                uiState.postValue(OneTimeValue(Result.Success(UiState.ConnectInfo(userInfo.data))))
            }
            is Result.Failure -> {
                uiState.postValue(OneTimeValue(EmptyFieldsError))
                Logger.v(userInfo.message)
            }
            else -> Unit
        }
    }

    /**
     * On success, identification runs in a fixed order and ProfileInfo is posted last. An observer
     * reacting to it therefore finds the analytics traits, the toggle context and the tracker
     * identity already set for this user and school. Any non-success result, including Empty,
     * posts TechnicalError.
     */
    @Suppress("TooGenericExceptionCaught")
    suspend fun getProfile() {
        when (val profile = profileRepository.refreshProfile()) {
            is Result.Success -> {
                analytics.setTrait(AnalyticsTraits.USER_ID, profile.data.userId)
                analytics.setTrait(AnalyticsTraits.SCHOOL_ID, profile.data.school.uuid)

                abTesting.setContext(UserAttribute.USER_ID, profile.data.userId)
                abTesting.setContext(UserAttribute.SCHOOL_ID, profile.data.school.uuid)

                tracking.identify(
                    profile.data.userId,
                    SchoolId(profile.data.school.uuid),
                    Subdomain(profile.data.school.organizationDomain),
                    ShortlistOptin(profile.data.isShortlisted()),
                    ResumeUploaded(profile.data.hasUploadedResume())
                )

                // Fetch the user's rollouts once the profile has been read
                profileRepository.fetchRollouts()

                // The consent upsert is best effort: any Exception is logged at debug level and
                // the ProfileInfo post below still happens.
                try {
                    consentRepository.dataSource.upsertConsent(
                        ConsentEvent.ConsentValues()
                    )
                } catch (e: Exception) {
                    Logger.d("Impossible to upsert consent values due to : ${e.message}")
                }

                uiState.postValue(OneTimeValue(Result.Success(UiState.ProfileInfo(profile.data))))
            }

            else -> uiState.postValue(OneTimeValue(TechnicalError))
        }
    }

    /**
     * The token is passed to PerformLoginFromWebViewCoroutine as its email argument.
     */
    fun performLoginFromWebView(token: String) =
        launchJob(key = coroutineExceptionHandler) { PerformLoginFromWebViewCoroutine(this@LoadingCredentialsViewModel, token)() }

    /**
     * Uses the given tokens directly instead of calling signInRepository.
     */
    fun byPassLogin(accessToken: String, refreshToken: String) =
        launchJob(key = coroutineExceptionHandler) { ByPassLoginCoroutine(this@LoadingCredentialsViewModel, accessToken, refreshToken)() }

    /**
     * Holds success payloads only. ProfileInfo ends a full login, and ConnectInfo is posted when
     * the session exchange reported empty fields and the connect user info was then fetched.
     */
    sealed class UiState {
        data class ProfileInfo(val profile: Profile) : UiState()
        data class ConnectInfo(val connectUserInfo: ConnectUserInfo) : UiState()
    }
}
