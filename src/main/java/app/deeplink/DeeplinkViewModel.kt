package app.deeplink

import abtesting.AbTesting
import user.profile.ProfileRepository
import androidx.lifecycle.MutableLiveData
import com.zenterel.core.authentication.UserAuthenticator
import com.zenterel.core.entities.appevent.GlobalEvent
import consent.remote.ConsentRepository
import core.BaseViewModel
import core.DeeplinkHelper
import core.LaunchPreferences
import coroutines.DefaultCoroutineProvider
import kotlinx.serialization.json.Json
import app.splash.SplashRepository
import livedata.LiveDataUtils
import log.AppLogger
import profile.UserProfile
import app.analytics3.Event
import app.session.TokenToSessionRepository
import shortlist.ShortlistRepository
import signin.SignInRepository
import state.AppState

/**
 * DeeplinkActions calls go to delegate. Lifecycle methods are overridden below but forward
 * unchanged.
 */
class DeeplinkViewModel(
    isFirstLaunch: Boolean,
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
) : BaseViewModel(DefaultCoroutineProvider), DeeplinkActions by delegate {
    val launchState = LaunchPreferences
    val deeplinkHelper = DeeplinkHelper

    var isFirstDisplay = true
    var isLoading = true
    val appState = Json(builderAction = DeeplinkJsonConfig)
    val jobAdIdLabel = "getJobAdId"
    var currentJob: UserProfile? = null
    /**
     * These labels key the jobs map, so renaming one breaks any lookup or cancellation made under
     * it.
     */
    var profileLabel = "getProfile"
    var pushTokenLabel = "savePushToken"
    var consentLabel = "trackConsentJob"
    var profileEventLabel = "updateProfile for event"
    val mainState: MutableLiveData<AppState> = MutableLiveData()
    val deeplinkState: MutableLiveData<Event<GlobalEvent.Deeplink>> = MutableLiveData()
    /**
     * Emits whenever either source changes, combined by StateCombiner.
     */
    val mergedState = LiveDataUtils.combine(mainState, deeplinkState, StateCombiner(this))

    init {
        if (isFirstLaunch) {
            // The profile job runs under profileLabel so ConsentRefreshAction can cancel it. The
            // cast below fails unless delegate is a TrackingDelegate.
            launchJob(DispatcherProvider.background(), profileLabel, block = InitAppContinuation(this))
            (delegate as TrackingDelegate).readyNotifier.register(ConsentRefreshAction(this, delegate))
        } else {
            // Later launches skip the profile load, so nothing is loading.
            isLoading = false
        }
    }
    /**
     * Stores the deeplink as JSON under "DEEPLINK_KEY", overwriting any earlier one. Encoding
     * errors are logged, not thrown, and apply() writes asynchronously.
     */
    fun saveDeeplink(deeplink: GlobalEvent.Deeplink) {
        runCatching {
            val serializedDeeplink = appState.encodeToString(GlobalEvent.Deeplink.serializer(), deeplink)
            launchState.preferences().edit().putString("DEEPLINK_KEY", serializedDeeplink).apply()
        }.exceptionOrNull()?.let { AppLogger.error(it, "error encoding deeplink event") }
    }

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
     * Treats an empty string the same as null.
     */
    fun String?.nullIfEmpty() = if (isNullOrEmpty()) null else this

    companion object
}
