/*
 * Gathers stateless helpers, each called with a Fragment, that drive the host activity's support
 * action bar, menus, keyboard and status bar, pass results between Navigation back-stack entries,
 * map API Result values and build analytics events. Several action-bar setters first call
 * resetActionBarNavigation, which returns early when the fragment has no view and otherwise shows
 * the bar, and then repeat that view check before changing anything. Results flow one way:
 * setBackStackResult writes a key into an earlier entry's SavedStateHandle, and that screen reads
 * it back through getSavedStateHandleLiveData once it is current again. notifyActivity and
 * notifyLogOut share the activity-scoped DeeplinkViewModel and replace its mainState, keeping its
 * previous status or falling back to UP_TO_DATE.
 */
package app.util

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment

import app.analytics.TrackEvent
import app.api.Result
import app.errors2.AccountNotFoundError
import app.deeplink.DeeplinkViewModel
import app.init.AppInitMandatoryData
import app.model.VersionStatus
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.profile.ExperienceData
import app.savedjob.ui.BaseBottomSheetDialog
import locations.LocationFormatter
import nav.state.DestinationViewModel
import screens.ScreenNavigator
import util.resolveColor
import validation.TextChecks

import com.google.android.material.resources.MaterialAttributes
import com.zenterel.core.entities.profile.Experience
import com.zenterel.zenterel.R

import kotlinx.coroutines.CoroutineScope
import org.koin.core.module.Module

open class AppHelpers {
    companion object {

        fun createShortlistOptinEvent(
            companion: TrackEvent.Companion,
            isActive: Boolean,
            screenName: String?,
        ): TrackEvent {
            // The event always carries exactly one property, "active", set to isActive.
            val properties = mapOf("active" to isActive)
            return TrackEvent("shortlist_optin", screenName, data = properties)
        }

        fun resetActionBarNavigation(fragment: Fragment) {
            // Without a view the bar is left as it is, so callers that run before onCreateView or
            // after onDestroyView change nothing here.
            if (fragment.view == null) return

            // The cast throws when the fragment is detached and activity is null; when the
            // activity has no support action bar, the safe call does nothing.
            val supportActionBar = (fragment.activity as AppCompatActivity).supportActionBar
            supportActionBar?.show()
        }

        /**
         * resolveTypedValueOrThrow throws when the theme does not define attr, so this helper
         * returns a value or throws and never returns a placeholder; componentName is only passed
         * on to that call.
         */
        fun resolveAttribute(context: Context, attr: Int, componentName: String) =
            resolveResourceOrValue(context, MaterialAttributes.resolveTypedValueOrThrow(context, attr, componentName))

        /**
         * This works like resolveAttribute, but it takes the context from the view and the view's
         * canonical class name as the component name.
         */
        fun resolveViewAttribute(view: View, attr: Int) =
            resolveResourceOrValue(
                view.getContext(),
                MaterialAttributes.resolveTypedValueOrThrow(
                    view.getContext(),
                    attr,
                    view.javaClass.getCanonicalName()
                )
            )

        fun toExperienceItem(experience: Experience): ExperienceData {
            // Dates go through DateFormatter.shared, and a null from the formatter becomes an
            // empty string; the last argument marks the item as current only when a start time is
            // present and no end time exists, so a start with no end gives true, and any end time
            // gives false.
            return ExperienceData(
                experience.id,
                experience.type,
                experience.title,
                experience.organization,
                experience.location,
                DateFormatter.shared.format(experience.startTime) ?: "",
                if (experience.endTime != null)
                    DateFormatter.shared.format(experience.endTime) ?: ""
                else
                    "",
                experience.contractType,
                TextChecks.isPresent(experience.startTime) && (experience.endTime == null)
            )
        }

        fun getCurrentBackStackName(fragment: Fragment): String? {
            // On an empty back stack the index is -1 and getBackStackEntryAt throws; runCatching
            // turns that, and any other failure, into null.
            return runCatching {
                val fragmentManager = fragment.parentFragmentManager
                fragmentManager.getBackStackEntryAt(fragmentManager.backStackEntryCount - 1).name
            }.getOrNull()
        }

        fun <T> getSuccessValueOrNull(result: Result<T>): T? {
            return if (result is Result.Success<T>) result.data else null
        }

        fun <T> getSavedStateHandleLiveData(fragment: Fragment, key: String): MutableLiveData<T>? {
            // Returns null when there is no current entry; this reads the key that
            // setBackStackResult, called from a later screen, writes into this entry's handle.
            return NavHostFragment.findNavController(fragment).currentBackStackEntry
                ?.savedStateHandle
                ?.getLiveData<T>(key)
        }

        /**
         * The ViewModel's own scope (SupervisorJob on Main.immediate), cancelled when it is cleared.
         */
        fun getViewModelScope(viewModel: ViewModel): CoroutineScope {
            return viewModel.viewModelScope
        }

        fun hideActionBar(fragment: Fragment) {
            // Unlike the setup helpers this has no view check, and the cast still needs the
            // fragment to be attached.
            val supportActionBar = (fragment.activity as AppCompatActivity).supportActionBar
            supportActionBar?.hide()
        }

        fun disableHomeAsUp(fragment: Fragment) {
            resetActionBarNavigation(fragment)

            // resetActionBarNavigation returned early under the same condition, so without a view
            // neither the bar's visibility nor its up button changes.
            if (fragment.view == null) return

            val supportActionBar = (fragment.activity as AppCompatActivity).supportActionBar
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
        }

        @JvmStatic
        fun hideKeyboard(fragment: Fragment) {
            // Both the view, for its window token, and the activity, for the system service, must
            // be present; otherwise nothing happens.
            fragment.view?.let { view ->
                fragment.activity?.let { activity ->
                    (activity.getSystemService("input_method") as InputMethodManager)
                        .hideSoftInputFromWindow(view.windowToken, 0)
                }
            }
        }

        @JvmStatic
        fun isComplete(item: ExperienceData): Boolean {
            // Every field must be present; the end date is required only when currentExperience is
            // false, and a missing location passes null to the check.
            return TextChecks.isPresent(item.type) &&
                    TextChecks.isPresent(item.title) &&
                    TextChecks.isPresent(item.organization.name) &&
                    TextChecks.isPresent(item.location?.let { LocationFormatter.format(it) }) &&
                    TextChecks.isPresent(item.startTime) &&
                    TextChecks.isPresent(item.contractType?.name) &&
                    (item.currentExperience || TextChecks.isPresent(item.endTime))
        }

        fun setCustomActionBarView(fragment: Fragment, view: View) {
            val activity = fragment.activity as AppCompatActivity

            // The custom view is added with these layout params and this gravity; the title is
            // then hidden and custom display turned on, so the view stands in for the title.
            val layoutParams = ActionBar.LayoutParams(-1, -1)

            layoutParams.gravity = 1

            val supportActionBar = activity.supportActionBar

            supportActionBar?.setCustomView(view, layoutParams)

            val supportActionBar2 = activity.supportActionBar

            supportActionBar2?.setDisplayShowTitleEnabled(false)

            val supportActionBar3 = activity.supportActionBar

            supportActionBar3?.setDisplayShowCustomEnabled(true)
        }

        inline fun <T, R> mapSuccess(result: Result<T>, wrapper: (T) -> R): Result<R> {
            // Only Success runs wrapper; Empty and Failure are cast through unchanged, and any
            // other subtype throws NoWhenBranchMatchedException.
            return if (result is Result.Success<T>) {
                Result.Success(wrapper(result.data))
            } else if (result is Result.Empty ||
                result is Result.Failure
            ) {
                result as Result<R>
            } else {
                throw NoWhenBranchMatchedException()
            }
        }

        fun createSerializersModule(moduleDeclaration: (Module) -> Unit): Module {
            // The declaration lambda runs on the new Koin module before it is returned, so
            // definitions registered inside it are already on the module.
            return Module(false).apply(moduleDeclaration)
        }

        fun inflateDoneMenu(fragment: Fragment, menu: Menu, inflater: MenuInflater) {
            // The styling below assumes the done item is item 0 of the inflated menu.
            inflater.inflate(R.menu.done_menu, menu)
            // requireContext below would throw when detached, so without an activity the item
            // keeps its plain title.
            if (fragment.activity != null) {
                var menuItemTitle = SpannableString(menu.getItem(0).title)
                // Two spans cover the whole title from 0 to its length: the theme's colorPrimary
                // as the text color, plus bold.
                menuItemTitle?.setSpan(
                    ForegroundColorSpan(
                        fragment.requireContext().resolveColor(
                            androidx.appcompat.R.attr.colorPrimary
                        )
                    ), 0, menuItemTitle.length, 0
                )
                menuItemTitle?.setSpan(StyleSpan(Typeface.BOLD), 0, menuItemTitle.length, 0)
                menu.getItem(0).setTitle(menuItemTitle)
            }
        }

        fun setupCloseActionBar(fragment: Fragment) {
            // The view check comes after the reset call, so a fragment without a view gets neither
            // the up button nor the cross icon.
            resetActionBarNavigation(fragment)
            if (fragment.view == null) return
            (fragment.activity as AppCompatActivity).run {
                supportActionBar?.apply {
                    setDisplayHomeAsUpEnabled(true)
                    // Unlike setupBackActionBar, this leaves custom-view display as it was.
                    setHomeAsUpIndicator(R.drawable.ic_cancel_cross)
                }
            }
        }

        fun setTransparentStatusBar(fragment: Fragment) {
            val window = fragment.requireActivity().window

            // The flag values are applied as given, and isNightMode then picks one of two
            // systemUiVisibility values, replacing whatever was set on the decor view before.
            window.clearFlags(67108864)

            window.addFlags(Int.MIN_VALUE)

            if (isNightMode(fragment)) {
                window.decorView.systemUiVisibility = 0
            } else {
                window.decorView.systemUiVisibility = 8192
            }
        }

        fun resolveResourceOrValue(context: Context, value: TypedValue): Int {
            val resourceId = value.resourceId

            // A non-zero resourceId means the attribute points at a resource, which is resolved as
            // a color; otherwise the inline data holds the value itself.
            if (resourceId != 0) {
                return ContextCompat.getColor(context, resourceId)
            }

            return value.data
        }

        fun setupBackActionBar(fragment: Fragment) {
            resetActionBarNavigation(fragment)
            if (fragment.view == null) return
            (fragment.activity as AppCompatActivity).supportActionBar?.run {
                setHomeAsUpIndicator(R.drawable.ic_arrow_back_green)
                // Custom display is turned off here, so a view set by setCustomActionBarView is
                // hidden again when a back-arrow screen is shown.
                setDisplayShowCustomEnabled(false)
                setDisplayHomeAsUpEnabled(true)
            }
        }

        /**
         * Tells the main screen that a user has signed in, once her profile reads (a student who has still to finish
         * signing up is led to the form first): the start data is handed again to GlobalEventMapper, which opens a
         * link kept while nobody was signed in (DEEPLINK_KEY), and the links and pushes that come later.
         */
        @JvmStatic
        fun notifyActivity(fragment: Fragment) {
            val main = fragment.requireActivity().getViewModel<DeeplinkViewModel>()
            // The fetch runs on the background dispatcher, which is why the state is posted with
            // postValue rather than set.
            main.launchJob(main.dispatchers.background(), main.profileLabel) {
                val profile = main.profileRepository.fetchProfileStatus()
                // A failed fetch or a profile that is not fully signed up leaves both the account
                // and mainState untouched.
                if (profile is Result.Success && profile.data.isFullySignedUp) {
                    main.delegate.setAccount(profile.data)
                    main.mainState.postValue(AppInitMandatoryData(main.mainState.value?.status ?: VersionStatus.UP_TO_DATE, profile, false))
                }
            }
        }

        /**
         * Tells the main screen that the user has logged out: the links and pushes that come later are kept for the
         * next sign-in, as at a start with nobody signed in.
         */
        @JvmStatic
        fun notifyLogOut(fragment: Fragment) {
            val main = fragment.requireActivity().getViewModel<DeeplinkViewModel>()
            // The value is set synchronously, so this must run on the main thread; the error
            // object takes the place of a profile.
            main.mainState.value = AppInitMandatoryData(main.mainState.value?.status ?: VersionStatus.UP_TO_DATE, AccountNotFoundError, false)
        }

        @JvmStatic
        fun getSharedViewModel(fragment: Fragment): ScreenNavigator {
            // The DestinationViewModel is taken from this fragment's own viewModelStore, so it
            // lives as long as the fragment, not the activity.
            return ScreenNavigator(
                NavHostFragment.findNavController(fragment),
                ViewModelProvider(
                    fragment.viewModelStore,
                    fragment.defaultViewModelProviderFactory,
                    fragment.defaultViewModelCreationExtras
                ).get(DestinationViewModel::class.java)
            )
        }

        fun setActionBarTitle(fragment: Fragment, title: String) {
            // The title is set even when the fragment has no view; only showing the bar depends on
            // the view.
            resetActionBarNavigation(fragment)

            setToolbarTitle(fragment, title)
        }

        /** Sets the title and shows it again where a screen before (a career test's web view, a custom view) hid it. */
        fun setToolbarTitle(target: Fragment, title: String) {
            (target.activity as AppCompatActivity).supportActionBar?.run {
                this.title = title
                setDisplayShowTitleEnabled(true)
            }
        }

        fun setBackStackResult(fragment: Fragment, result: Any?, key: String) {
            // Example: with a stack of [graph, A, B], the reversed order is B, A, graph; B is
            // skipped and A receives the result.
            val iterator = NavHostFragment.findNavController(fragment).currentBackStack.value.reversed().iterator()

            // Skip the current entry; the result goes to the previous non-graph entry.
            if (iterator.hasNext()) {
                iterator.next()
            }

            val previousEntry = iterator.asSequence().firstOrNull { entry ->
                entry.destination !is NavGraph
            }

            // When no earlier non-graph entry exists, such as with a single entry, the result is
            // dropped silently.
            if (previousEntry != null) {
                val savedStateHandle = previousEntry.savedStateHandle

                savedStateHandle[key] = result
            }
        }

        /**
         * Shows (true) or hides the host's bottom navigation. No-op when the host is not a
         * BaseBottomSheetDialog. requireActivity throws when detached.
         */
        @JvmStatic
        fun setLoading(fragment: Fragment, isLoading: Boolean) {
            // The safe cast makes this a no-op for any other host, but requireActivity still
            // throws when the fragment is detached.
            val host = fragment.requireActivity() as? BaseBottomSheetDialog

            host?.setLoading(isLoading)
        }

        fun clearActionBarTitle(fragment: Fragment) {
            // This goes through setToolbarTitle, so title display is also switched on, with empty
            // text.
            setToolbarTitle(fragment, "")
        }

        fun isNightMode(fragment: Fragment): Boolean {
            // Only the bits under mask 0x30 count, and only a masked value of 32 gives true; every
            // other value gives false.
            return (fragment.resources.configuration.uiMode and 0x30) == 32
        }

        @JvmStatic
        fun dismissAdItemResult(fragment: Fragment) {
            // Removes the stored result from the current entry so it is not delivered again;
            // without a current entry this does nothing.
            NavHostFragment.findNavController(fragment).currentBackStackEntry
                ?.savedStateHandle
                ?.remove<Any>("ON_AD_ITEM_DISMISSED_RESULT")
        }

        fun getNavigationView(fragment: Fragment): View? {
            // Returns null whenever the host is not a BaseBottomSheetDialog.
            val host = fragment.requireActivity() as? BaseBottomSheetDialog

            return host?.getRootView()
        }

        /** Shows the host's toolbar, which a screen of its own (setupScreen) hides. */
        fun setupActionBar(fragment: Fragment) {
            (fragment.activity as AppCompatActivity).supportActionBar?.show()
        }

        fun navController(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)

        /** Goes back to the screen the fragment was opened from. */
        @JvmStatic
        fun navigateUp(fragment: Fragment) = navController(fragment).navigateUp()

        /**
         * Puts the done menu (inflateDoneMenu) in the host's toolbar while the fragment's view
         * lives; its item goes to the fragment's onOptionsItemSelected.
         */
        fun setupDoneMenu(fragment: Fragment) {
            // Because the provider is tied to viewLifecycleOwner, it is removed when the view is
            // destroyed; this must be called while the view exists, or reading viewLifecycleOwner
            // throws.
            fragment.requireActivity().addMenuProvider(object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) =
                    inflateDoneMenu(fragment, menu, menuInflater)

                override fun onMenuItemSelected(menuItem: MenuItem) = fragment.onOptionsItemSelected(menuItem)
            }, fragment.viewLifecycleOwner)
        }
    }
}

fun <T> kotlin.Result<T>.toResult(): Result<T> {
    // getOrThrow cannot throw here, since the result is known to hold no exception.
    val error = exceptionOrNull() ?: return Result.Success(getOrThrow())

    // The first two Failure fields stay null; only the exception is carried over.
    return Result.Failure(null, null, error)
}

fun TrackEvent.Companion.createSearchCriteriaAddEvent(
    criteriaName: String?,
    referrer: String?,
    screenName: String?
): TrackEvent {
    // criteria_name is always included, even when null, while referrer is added only when
    // non-null.
    val properties = mutableMapOf<String, Any?>("criteria_name" to criteriaName)

    if (referrer != null) {
        properties["referrer"] = referrer
    }

    return TrackEvent("search_criteria_add", screenName, data = properties as Map<String, Any>)
}

/** AppHelpers.createShortlistOptinEvent in its extension form. */
fun TrackEvent.Companion.createShortlistOptinEvent(isActive: Boolean, screenName: String?): TrackEvent =
    AppHelpers.createShortlistOptinEvent(this, isActive, screenName)
