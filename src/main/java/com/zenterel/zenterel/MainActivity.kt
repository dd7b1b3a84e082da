/*
 * Hosts a bottom navigation bar wired to the nav_host NavController and routes the user from
 * one-shot global events. Launch and notification intents become deeplink events in
 * handleIntentDeeplink, which posts them to the view model's deeplinkState. handleGlobalEvent
 * observes mergedState and navigates through navigateSafely, which falls back to a home deeplink
 * when a route fails. Lifecycle callbacks come in pairs: onResume registers the network callback,
 * badges and launch-state listeners that onPause removes, and onStart/onStop do the same for
 * fragment callbacks and the tracker. The class also launches intents for results and passes
 * consent changes to the view model.
 */
package com.zenterel.zenterel

import app.analytics.AnalyticsEvents
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.AssetManager
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.accessibility.AccessibilityManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import app.savedjob.ui.BaseBottomSheetDialog
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.messaging.FirebaseMessaging
import com.zenterel.core.entities.appevent.GlobalEvent
import com.zenterel.core.entities.appevent.UTMs
import com.zenterel.zenterel.databinding.ActivityMainBinding
import app.consent.ConsentHolder
import common.show
import app.consent.events.ConsentCallback
import app.deeplink2.DeepLinkResolver
import app.deeplink2.UriData
import deeplink.launchRequest
import app.api.OneTimeValue
import app.analytics3.AppEvent.DeviceInfo
import app.errors2.AccountNotFoundError
import analytics.ContextBuilder
import io.didomi.sdk.Didomi
import java.lang.ref.WeakReference
import app.document.IntentLauncher
import logging.Logger
import app.deeplink.DeeplinkNavigation
import app.deeplink.DeeplinkViewModel
import main.ExternalJobApplyItem
import main.HomeNavigation
import app.deeplink.InverseLoadingStateListener
import main.MainDestinationListener
import app.deeplink.MaintenanceNavigation
import app.deeplink.ErrorLandingNavigation
import app.deeplink.NetworkLostCallback
import app.deeplink.SigninDeeplinkNavigation
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import profile.ProfileHelper
import store.StoreLauncher
import ui.ThemeUtils
import url.UrlUtils

/**
 * Other code reaches it through IntentLauncher (launch, register, unregister) and ConsentCallback;
 * setLoading, getRootView, bindListeners and setupViews override the base class.
 */
class MainActivity : BaseBottomSheetDialog(),
    KoinComponent,
    IntentLauncher,
    ConsentCallback {

    /**
     * Null until onCreate inflates the layout; every binding!! use below throws if reached before
     * that.
     */
    private var binding: ActivityMainBinding? = null
    /**
     * Non-null only between onResume and onPause, so that onPause can unregister exactly the
     * callback that onResume registered.
     */
    private var connectivityCallback: NetworkLostCallback? = null
    /**
     * Badge references, set in onResume and cleared in onPause; they are drawables and not
     * controllers, despite the names.
     */
    private var profileNavController: BadgeDrawable? = null
    private var jobSavedNavController: BadgeDrawable? = null

    /**
     * Koin resolves this lazily on first access, so the view model comes into being in the first
     * method that touches it.
     */
    private val mainViewModel by viewModel<DeeplinkViewModel>()

    /**
     * Injected lazily; registered in onStart and unregistered in onStop.
     */
    private val fragmentBackStackListener: FragmentManager.FragmentLifecycleCallbacks by inject()

    /**
     * Does nothing when the event or its value is null. Otherwise the update check runs first for
     * every event type, the `when` then picks one navigation, and the state listener is told false
     * after any non-null event.
     */
    private fun handleGlobalEvent(event: OneTimeValue<GlobalEvent>?) {
        event
            ?.value
            ?.let {
                // This is checked apart from the `when` below, so an event can both mark an update
                // and navigate.
                if (it.isUpdateAvailable) {
                    mainViewModel.isFirstLaunch = false
                    AnalyticsEvents.track(this)
                }

                when (it) {
                    is GlobalEvent.Idle ->
                        navigateSafely(MaintenanceNavigation(this))
                    is GlobalEvent.Deeplink.Link ->
                        navigateSafely(DeeplinkNavigation(this, it))
                    is GlobalEvent.Deeplink.Signin ->
                        navigateSafely(SigninDeeplinkNavigation(it))
                    is GlobalEvent.Deeplink.ClickAction ->
                        navigateSafely(SigninDeeplinkNavigation(it.action))
                    // The start's screens open the Jobs tab; a student whom the sign-in screens have led on already (the
                    // Jobs tab, or the job criteria after a sign-up) stays there: the Jobs tab is not opened twice, nor over them.
                    is GlobalEvent.Logged ->
                        if (getNavController().currentDestination?.id in listOf(R.id.splashFragment, R.id.landingFragment)) resetToHome() else setLoading(false)
                    is GlobalEvent.UpdateNotAvailable -> {
                        // Home is set first, so the required-update dialog opens over the home
                        // screen and not over the screen that was showing.
                        resetToHome()

                        MaterialAlertDialogBuilder(this)
                            .setTitle(resources.getString(R.string.update_required_title))
                            .setMessage(resources.getString(R.string.update_required_message))
                            .setPositiveButton(
                                resources.getString(R.string.button_update_now_title),
                                UpdateClickListener(),
                            )
                            .show()
                    }
                    // Without an account the start screens lead to the landing screen; a failed sign-in goes there
                    // with the error.
                    is GlobalEvent.LoginError ->
                        if (it.error !is AccountNotFoundError) navigateSafely(ErrorLandingNavigation(this, true))
                    is GlobalEvent.UserNotLogged -> Unit
                }
                // The start's screen is open, so nothing loads any more.
                mainViewModel.launchState.stateListener?.invoke(false)
            }
    }

    /**
     * Never throws. A failure of the requested navigation is logged and replaced by the home
     * deeplink with became_shortlistable set to false. recoverCatching also catches a failure of
     * that fallback, which is then only logged.
     */
    private fun Activity.navigateSafely(block: (NavController) -> Unit) {
        runCatching { block(getNavController()) }
            .recoverCatching {
                Logger.e(it, "expected screen can't be reached")
                // The placeholder in the string resource is replaced textually before parsing, so
                // the resource must contain "{became_shortlistable}" exactly.
                getNavController().navigate(
                    Uri.parse(resources.getString(R.string.deeplink_to_home_with_shortlistable).replace("{became_shortlistable}", "false")),
                )
            }
            .onFailure {
                Logger.e(it, "failSafe screen redirection can't be reached")
            }
    }

    private fun resetToHome() {
        // Resetting also clears the loading state; the bottom navigation shows again once the start is handled.
        navigateSafely(HomeNavigation(this, false))
        // Called even when the navigation failed and was replaced by the fallback, so the bar is
        // always asked to hide.
        setLoading(false)
    }

    /**
     * Looked up on every call. It throws if nav_host is missing or is not a NavHostFragment, which
     * is why navigateSafely wraps its calls.
     */
    fun getNavController() = (supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController

    /**
     * Wrapped so that any failure, such as a call before the binding exists, is logged and
     * ignored.
     */
    override fun setLoading(loading: Boolean) {
        try {
            val bottomNav = getRootView()
            // The last call wins: a fade still pending from an earlier call in the same frame is dropped with its end
            // action, so a hide and a show asked for together no longer leave the bar GONE.
            bottomNav.animate().cancel()

            // true fades the bar in and makes it visible; false fades it out and sets it GONE at
            // the end. Both fades last 1 ms, so the change is effectively immediate.
            if (loading) {
                bottomNav.show()

                bottomNav
                    .animate()
                    .alpha(1f)
                    .setDuration(1L)
            } else {
                bottomNav
                    .animate()
                    .alpha(0f)
                    .withEndAction {
                        bottomNav.visibility = View.GONE
                    }.setDuration(1L)
            }
        } catch (e: Exception) {
            Logger.i(e)
        }
    }

    /**
     * Throws if called before onCreate inflates the binding or after it is released.
     */
    override fun getRootView(): BottomNavigationView = binding!!.bottomNavView

    override fun bindListeners() = Unit

    /**
     * Only the failure of the token request is logged; a token that is fetched is not kept here.
     */
    override fun setupViews() {
        fetchFirebaseToken()
    }

    private fun fetchFirebaseToken() {
        FirebaseMessaging
            .getInstance()
            .token
            .addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    task.exception?.let { Logger.d(it) }
                }
            }
    }

    /** Called when the activity is first created. */
    public override fun onCreate(savedInstanceState: Bundle?) {
        // Set before anything else, so consent code can reach this activity while it is still
        // being created.
        ConsentHolder.currentActivity = this

        // A failure to get the consent SDK instance is logged and skipped, so creation goes on
        // without its UI.
        val didomi = try {
            Didomi.getInstance()
        } catch (e: Exception) {
            Logger.d(e)
            null
        }
        didomi?.setupUI(this)

        // The condition is always false, so the splash screen leaves at the first frame.
        installSplashScreen().setKeepOnScreenCondition {
            false
        }

        // The extras and data are captured before super.onCreate and before the data is cleared,
        // so the values handled at the end of onCreate are the original ones.
        val notificationType = intent?.getStringExtra("notification-type")
        val clickAction = intent?.getStringExtra("click-action")
        val notificationIdentifier = intent?.getStringExtra("notification_identifier")
        val uri = intent.getData()

        // After this, any later read of this intent's data gets null, so the link is handled only
        // through the uri captured above.
        intent.setData(null)

        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        val actionBar = binding!!.activityToolbar
        setSupportActionBar(actionBar)

        getRootView().let { bottomNav ->
            supportActionBar?.title = null
            supportActionBar?.setElevation(resources.getDimension(R.dimen.actionbar_elevation))
            supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_back_green)

            bottomNav.let { nav ->
                val navHostFragment =
                    supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
                val navController = navHostFragment.navController

                navController.addOnDestinationChangedListener(
                    MainDestinationListener(
                        this,
                    ),
                )
                // This binds the bar to the graph; the selection listener set next replaces the
                // one it installs and navigates through a fresh getNavController() lookup.
                NavigationUI.setupWithNavController(nav, navController)

                nav.setOnItemSelectedListener { item ->
                    NavigationUI.onNavDestinationSelected(item, getNavController())
                }
            }
        }

        fetchFirebaseToken()

        window.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }

        // Observation starts before handleIntentDeeplink posts to deeplinkState, so a launch link
        // that merges into mergedState reaches handleGlobalEvent.
        mainViewModel.mergedState.observe(this, ::handleGlobalEvent)

        handleIntentDeeplink(
            notificationType,
            clickAction,
            notificationIdentifier,
            uri,
        )
    }

    /**
     * Held weakly, so a registered listener does not outlive its owner through this activity. If
     * it has been collected, the activity result is dropped.
     */
    override fun register(listener: (ActivityResult) -> Unit) {
        navigationListener = WeakReference(listener)
    }

    override fun unregister() {
        navigationListener = null
    }

    /**
     * Both consent methods run updateConsent through launchRequest with its result in
     * consentResult. This one passes no error handler and no explicit dispatcher, while
     * refreshConsent runs on the view model's IO dispatcher.
     */
    override fun onConsentChanged() {
        val viewModel = mainViewModel
        viewModel.launchRequest(target = viewModel.consentResult, onError = null) {
            viewModel.updateConsent()
        }
    }

    fun refreshConsent() {
        val viewModel = mainViewModel
        viewModel.launchRequest(viewModel.dispatchers.io(), viewModel.consentResult) {
            viewModel.updateConsent()
        }
    }

    /**
     * The new intent's extras and data are handled here. The UTM extras, though, are read in
     * handleIntentDeeplink from the activity's intent property.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        if (intent != null) {
            handleIntentDeeplink(
                intent.getStringExtra("notification-type"),
                intent.getStringExtra("click-action"),
                intent.getStringExtra("notification_identifier"),
                intent.getData(),
            )
        }

        // Cleared after handling, as in onCreate, so the same data is not read from this intent
        // again.
        intent?.setData(null)
    }

    /**
     * Only the toolbar's up arrow is consumed, as a back press; any other item returns false so
     * other handlers can take it.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            false
        }

    /**
     * Turns one launch or notification into at most one Deeplink event. A normalized click action
     * wins over the uri. When normalization returns null at any step, nothing is posted.
     */
    fun handleIntentDeeplink(
        notificationType: String?,
        clickAction: String?,
        notificationIdentifier: String?,
        uri: Uri?,
    ) {
        // UTM extras come from the activity's current intent, not from the uri argument; those in
        // the uri are read separately into UTMs below.
        val intent = intent
        val utmSource: String? = intent?.getStringExtra("utm_source")
        val utmMedium: String? = intent?.getStringExtra("utm_medium")
        val utmCampaign: String? = intent?.getStringExtra("utm_campaign")
        val utmContent: String? = intent?.getStringExtra("utm_content")

        // Opening is tracked only for notifications that carry a click action. The campaign id
        // falls back to the fixed value when no identifier was sent.
        if (clickAction != null) {
            mainViewModel.tracker.sendNotificationOpened(
                identifier = clickAction,
                campaignId = notificationIdentifier ?: "00000000-0000-0000-0000-000000000000",
                pushNotificationId = notificationType,
                gaSource = utmSource,
                gaMedium = utmMedium,
                gaCampaign = utmCampaign,
                utmContent = utmContent,
            )
        }

        // Only three UTM query parameters go into UTMs; utm_content is read from the extras only.
        val details = uri
            ?.let {
                UriData(
                    it.toString(),
                    UTMs(
                        it.getQueryParameter("utm_source"),
                        it.getQueryParameter("utm_medium"),
                        it.getQueryParameter("utm_campaign"),
                    ),
                )
            }

        val event: GlobalEvent.Deeplink? = run {
            val clickActionLink = clickAction?.let(mainViewModel::normalizeLink)
            when {
                clickActionLink != null ->
                    GlobalEvent.Deeplink.ClickAction(clickActionLink)
                details != null ->
                    details.payload
                        ?.let(mainViewModel::normalizeLink)
                        ?.let { content ->
                            when {
                                // Links outside the two app schemes become Link events. A valid
                                // URL containing one of the two checked hosts is resolved to a
                                // destination, and anything else opens the feed. For example, a
                                // payload that is not a valid URL gives FEED and
                                // deeplink_explicit_to_home.
                                !content.startsWith("companyapp://") && !content.startsWith("app://") -> {
                                    val linkType =
                                        if (UrlUtils.isValidUrl(content) &&
                                            (content.contains("dev.company.example") || content.contains("company.example"))
                                        ) {
                                            mainViewModel.deeplinkHelper.resolveDestination(content)
                                        } else {
                                            DeepLinkResolver.Destination.FEED
                                        }

                                    // Read once per link and used only for SEARCH; the flag
                                    // defaults to false, which picks deeplink_explicit_to_search.
                                    val searchInAlgolia = mainViewModel.abTesting
                                        .isEnabled("algolia_search", false)

                                    GlobalEvent.Deeplink.Link(
                                        key = linkType,
                                        navId = when (linkType) {
                                            DeepLinkResolver.Destination.FEED ->
                                                R.string.deeplink_explicit_to_home
                                            DeepLinkResolver.Destination.SAVED ->
                                                R.string.deeplink_explicit_to_saved
                                            DeepLinkResolver.Destination.SEARCH ->
                                                when {
                                                    searchInAlgolia -> R.string.deeplink_explicit_to_algolia_search
                                                    else -> R.string.deeplink_explicit_to_search
                                                }
                                            DeepLinkResolver.Destination.PROFILE ->
                                                R.string.deeplink_explicit_to_profile
                                            DeepLinkResolver.Destination.CRITERIA ->
                                                R.string.deeplink_explicit_to_criteria
                                            DeepLinkResolver.Destination.CURRENT_RESUME ->
                                                R.string.deeplink_explicit_to_current_resume
                                            DeepLinkResolver.Destination.JOB ->
                                                R.string.deeplink_to_parse_job_url
                                            DeepLinkResolver.Destination.EVENT_LIST ->
                                                R.string.deeplink_explicit_events_section
                                            DeepLinkResolver.Destination.EVENT ->
                                                R.string.deeplink_to_parse_event_url
                                            DeepLinkResolver.Destination.ADD_EXP ->
                                                R.string.deeplink_explicit_to_add_experience
                                            DeepLinkResolver.Destination.SHORTLIST ->
                                                R.string.deeplink_to_parse_shortlist_answer
                                            DeepLinkResolver.Destination.FREYA ->
                                                R.string.deeplink_explicit_to_freya
                                            DeepLinkResolver.Destination.MARCO ->
                                                R.string.deeplink_explicit_to_marco
                                            DeepLinkResolver.Destination.FREYA_RESULT ->
                                                R.string.deeplink_explicit_to_freya_result
                                            DeepLinkResolver.Destination.MARCO_RESULT ->
                                                R.string.deeplink_explicit_to_marco_result
                                            DeepLinkResolver.Destination.JOB_ALERT ->
                                                R.string.deeplink_explicit_to_job_alert
                                            DeepLinkResolver.Destination.UNKNOWN ->
                                                0
                                        },
                                        utms = details.utms,
                                        payload = content,
                                    )
                                }
                                // Among links in the app schemes, only the connect_signin prefix
                                // becomes Signin. Any other one is normalized again and becomes a
                                // ClickAction, or nothing if that returns null.
                                content.startsWith("companyapp://connect_signin") ->
                                    GlobalEvent.Deeplink.Signin(content)
                                else ->
                                    mainViewModel
                                        .normalizeLink(content)
                                        ?.let {
                                            GlobalEvent.Deeplink.ClickAction(it)
                                        }
                            }
                        }

                else ->
                    null
            }
        }

        event
            ?.let {
                // The event is wrapped in a OneTimeValue and reaches handleGlobalEvent through
                // mergedState.
                mainViewModel.deeplinkState.value = OneTimeValue(it)
            }

        (application as? App)?.initialized = false
    }

    /**
     * The positive button of the required-update dialog opens the store for this activity.
     */
    private inner class UpdateClickListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
            StoreLauncher.open(this@MainActivity)
        }
    }

    /**
     * The result comes back through activityResultLauncher to the listener given to register, if
     * it is still alive.
     */
    override fun launch(intent: Intent) {
        activityResultLauncher.launch(intent)
    }

    override fun getAssets(): AssetManager {
        return resources.assets
    }

    /**
     * Undoes what onResume set up, so each resume registers fresh callbacks, badges and listeners
     * and none pile up across pause/resume cycles.
     */
    public override fun onPause() {
        connectivityCallback?.run {
            (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                .unregisterNetworkCallback(this)
        }

        connectivityCallback = null

        mainViewModel.launchState.removeJobListener()
        mainViewModel.launchState.removeStateListener()

        jobSavedNavController = null
        profileNavController = null

        super.onPause()
    }

    public override fun onResume() {
        super.onResume()

        // The empty NetworkRequest matches the default network capabilities. The callback is
        // stored so that onPause can unregister it.
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        NetworkLostCallback(
            this,
            getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
        ).also { connectivityManager.registerNetworkCallback(NetworkRequest.Builder().build(), it) }
            .let { connectivityCallback = it }

        mainViewModel.tracker.onResume()

        val alertColor = ThemeUtils.resolveColor(this, R.attr.iconColorAlert)

        // getOrCreateBadge reuses the badge of a bar item that already has one. Visibility is set
        // again on each resume from hasNewJobs.
        jobSavedNavController = getRootView().getOrCreateBadge(R.id.job_saved_nav_graph)
        jobSavedNavController?.setBackgroundColor(alertColor)

        jobSavedNavController?.setVisible(mainViewModel.launchState.hasNewJobs())

        profileNavController = getRootView().getOrCreateBadge(R.id.profile_nav_graph)
        profileNavController?.setBackgroundColor(alertColor)

        // The badge shows unless a profile exists and passes all three checks. A null profile
        // shows it, and a profile missing only its preferences shows it too.
        profileNavController?.setVisible(
            mainViewModel.currentJob.let { profile ->
                !(
                    profile != null &&
                        ProfileHelper.isPersonalInfoComplete(profile) &&
                        ProfileHelper.isEducationComplete(profile) &&
                        ProfileHelper.isPreferencesComplete(profile)
                    )
            },
        )

        // Both listeners are added on each resume and removed in onPause, so at most one of each
        // is active while the activity is resumed.
        mainViewModel.launchState.addJobListener(
            ExternalJobApplyItem(
                this,
            ),
        )
        mainViewModel.launchState.addStateListener(
            InverseLoadingStateListener(
                this,
            ),
        )
    }

    public override fun onStart() {
        super.onStart()

        // With recursive set to true, child fragments of the registered fragments are reported
        // too; onStop unregisters the callbacks.
        supportFragmentManager
            .registerFragmentLifecycleCallbacks(fragmentBackStackListener, true)

        mainViewModel.tracker.onStart()

        // Any exception while gathering the settings below is logged and no DeviceInfo event is
        // sent.
        runCatching {
            DeviceInfo(
                contextDeviceId = ContextBuilder.getOrCreateDeviceId(this),
                interfaceStyle =
                    when (resources.getConfiguration().uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                        // Only the night bits of uiMode are compared; an undefined mode reports
                        // "unspecified".
                        Configuration.UI_MODE_NIGHT_YES -> "dark"
                        Configuration.UI_MODE_NIGHT_NO -> "light"
                        else -> "unspecified"
                    },
                fontSize = resources.getConfiguration().fontScale,
                invertColorEnabled = when (
                    try {
                        // If the inversion setting is missing, the System "high_contrast" value is
                        // used, defaulting to 0; only a value of 1 counts as enabled.
                        Settings.Secure.getInt(contentResolver, "accessibility_display_inversion_enabled")
                    } catch (e: Settings.SettingNotFoundException) {
                        Logger.w(e)
                        Settings.System.getInt(contentResolver, "high_contrast", 0)
                    }
                ) {
                    1 -> true
                    else -> false
                },
                voiceOverRunning = (getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager).isTouchExplorationEnabled,
                animationEnabled = Settings.Global.getFloat(contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f).takeUnless { it == 0f } != null &&
                    Settings.Global.getFloat(contentResolver, Settings.Global.TRANSITION_ANIMATION_SCALE, 1.0f).takeUnless { it == 0f } != null,
                zoomEnabled =
                    try {
                        // A magnification value of 1 means enabled; a missing setting gives false.
                        Settings.Secure.getInt(contentResolver, "accessibility_display_magnification_enabled") == 1
                    } catch (e: Settings.SettingNotFoundException) {
                        Logger.w(e)
                        false
                    },
            )
        }
            .fold(
                onSuccess = { it },
                onFailure = {
                    Logger.d(it)
                    null
                },
            )
            ?.let {
                mainViewModel.tracker.handleEvent(it)
            }
    }

    public override fun onStop() {
        // The tracker is stopped before the fragment callbacks are removed, the reverse of the
        // order in onStart.
        mainViewModel.tracker.onStop()

        supportFragmentManager
            .unregisterFragmentLifecycleCallbacks(fragmentBackStackListener)

        super.onStop()
    }

    /**
     * As a property initializer it is registered while the activity is constructed, before it is
     * started, as the Activity Result API requires.
     */
    private val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        navigationListener?.get()?.invoke(result)
    }

    private var navigationListener: WeakReference<(ActivityResult) -> Unit>? = null
        set(value) {
            field = value
        }

    companion object
}
