/*
 * View model for app launch and deeplink handling. It forwards DeeplinkActions to a delegate,
 * starts the initial load in the background on first launch, and exposes start-up state and
 * pending deeplinks as LiveData. mergedState re-emits whenever mainState or deeplinkState changes.
 * ConsentRefreshAction is registered at construction and later cancels the profile job and fills
 * mainState, so both sides rely on the shared jobs map and profileLabel.
 */
package app.deeplink

import unleash.toggles.ToggleClient as AbTesting
import user.profile.ProfileRepository
import androidx.lifecycle.MutableLiveData
import app.api.OneTimeValue
import app.consent.ConsentHolder
import app.deeplink2.DeepLinkResolver
import app.deeplink2.LaunchViewModel
import app.deeplink2.SharedPrefsStore
import app.init.AppInitMandatoryData
import app.profile.Profile
import com.zenterel.core.authentication.UserAuthenticator
import com.zenterel.core.entities.appevent.GlobalEvent
import com.zenterel.core.entities.consent.ConsentEvent
import consent.remote.ConsentRepository
import coroutines.DefaultCoroutineProvider
import kotlinx.serialization.json.Json
import app.splash.SplashRepository
import livedata.LiveDataUtils
import logging.Logger
import app.session.TokenToSessionRepository
import home.HomeRepository as ShortlistRepository
import retrofit2.Response
import signin.SignInRepository

class DeeplinkViewModel(
    var isFirstLaunch: Boolean,
    val userVersion: String,
    val shortlistRepository: ShortlistRepository,
    val profileRepository: ProfileRepository,
    val splashRepository: SplashRepository,
    val userAuthenticatorRef: UserAuthenticator,
    val tokenToSessionRepo: TokenToSessionRepository,
    val signInRepository: SignInRepository,
    val consentRepository: ConsentRepository,
    val abTesting: AbTesting,
    val delegate: DeeplinkActions
) : LaunchViewModel(DefaultCoroutineProvider), DeeplinkActions by delegate {
    val launchState = SharedPrefsStore
    val deeplinkHelper = DeepLinkResolver
    val dispatchers = DefaultCoroutineProvider
    /**
     * Requires the delegate to be a TrackingDelegate, as DeeplinkViewModelFactory supplies; with
     * any other implementation this cast throws ClassCastException.
     */
    val tracker get() = delegate as TrackingDelegate

    var isFirstDisplay = true
    var isLoading = true
    val appState = Json(builderAction = JsonConfigurer)
    val jobAdIdLabel = "getJobAdId"
    var currentJob: Profile? = null
    /**
     * Key for the initial load job. ConsentRefreshAction cancels jobs[profileLabel], so changing
     * this value changes which job gets stopped.
     */
    var profileLabel = "getProfile"
    var pushTokenLabel = "savePushToken"
    var consentLabel = "trackConsentJob"
    var profileEventLabel = "updateProfile for event"
    val mainState: MutableLiveData<AppInitMandatoryData> = MutableLiveData()
    val deeplinkState: MutableLiveData<OneTimeValue<GlobalEvent.Deeplink>> = MutableLiveData()
    val consentResult: MutableLiveData<Response<Void>> = MutableLiveData()
    /**
     * Emits whenever either source changes, combined by GlobalEventMapper.
     */
    val mergedState = LiveDataUtils.combine(mainState, deeplinkState, GlobalEventMapper(this))

    /**
     * Only a first launch loads in the background and waits for the tracking delegate; otherwise
     * nothing loads and isLoading is cleared at once.
     */
    init {
        if (isFirstLaunch) {
            launchJob(dispatchers.background(), profileLabel) { initApp() }
            (delegate as TrackingDelegate).readyNotifier.register(ConsentRefreshAction(this, delegate))
        } else {
            isLoading = false
        }
    }
    /**
     * Stores the deeplink as JSON under DEEPLINK_KEY in shared preferences. Encoding or storage
     * errors are logged and dropped, never thrown to the caller, and apply() writes
     * asynchronously.
     */
    fun saveDeeplink(deeplink: GlobalEvent.Deeplink) {
        runCatching {
            val serializedDeeplink = appState.encodeToString(GlobalEvent.Deeplink.serializer(), deeplink)
            launchState.prefs.edit().putString("DEEPLINK_KEY", serializedDeeplink).apply()
        }.exceptionOrNull()?.let { Logger.error(it, "error encoding deeplink event") }
    }

    /**
     * These explicit overrides forward exactly as the class delegation already does.
     */
    override fun onStart() {
        delegate.onStart()
    }

    override fun onResume() {
        delegate.onResume()
    }

    override fun onStop() {
        delegate.onStop()
    }

    override fun onPause() {
        delegate.onPause()
    }

    /**
     * Turns both null and "" into null; any other string, including one of blanks only, is
     * returned unchanged, which is why normalizeLink trims first.
     */
    fun String?.nullIfEmpty() = if (isNullOrEmpty()) null else this

    /** A link as received, without surrounding blanks; null when nothing is left. */
    fun normalizeLink(link: String) = link.trim().nullIfEmpty()

    /** Sends the user's current consent choices to the backend. */
    suspend fun updateConsent(): Response<Void> = consentRepository.dataSource.upsertConsent(
        ConsentEvent.ConsentValues(
            analytics = ConsentHolder.areAnalyticsCookiesAccepted(),
            acquisition = ConsentHolder.areNecessaryCookiesAccepted(),
            functionality = ConsentHolder.areFunctionalCookiesAccepted(),
        )
    )

    companion object
}
