package extensions

import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import app.util.AppHelpers

// The fragments' toolbar, navigation and window helpers in their extension form; each one is the
// AppHelpers function of the same name.

fun Fragment.setupBackActionBar() = AppHelpers.setupBackActionBar(this)

fun Fragment.setupCloseActionBar() = AppHelpers.setupCloseActionBar(this)

/** The back arrow, as the theme draws it. */
fun Fragment.setupHomeAsUp() = app.util.ViewFinder.setupHomeActionBar(this)

fun Fragment.disableHomeAsUp() = AppHelpers.disableHomeAsUp(this)

fun Fragment.resetActionBarNavigation() = AppHelpers.resetActionBarNavigation(this)

fun Fragment.hideActionBar() = AppHelpers.hideActionBar(this)

fun Fragment.setActionBarTitle(title: String) = AppHelpers.setActionBarTitle(this, title)

fun Fragment.setToolbarTitle(title: String?) = AppHelpers.setToolbarTitle(this, title.orEmpty())

fun Fragment.clearToolbarTitle() = AppHelpers.clearActionBarTitle(this)

/** The screen's toolbar: the action bar with its back arrow. */
fun Fragment.setupToolbar() = AppHelpers.setupBackActionBar(this)

fun Fragment.setCustomActionBarView(view: View) = AppHelpers.setCustomActionBarView(this, view)

fun Fragment.inflateDoneMenu(menu: Menu, inflater: MenuInflater) = AppHelpers.inflateDoneMenu(this, menu, inflater)

fun Fragment.setLoading(isLoading: Boolean) = AppHelpers.setLoading(this, isLoading)

fun Fragment.setTransparentStatusBar() = AppHelpers.setTransparentStatusBar(this)

fun Fragment.hideKeyboard() = AppHelpers.hideKeyboard(this)

fun Fragment.navController(): NavController = AppHelpers.navController(this)

fun Fragment.currentBackStackName(): String? = AppHelpers.getCurrentBackStackName(this)

fun <T> Fragment.getSavedStateHandleLiveData(key: String): MutableLiveData<T>? =
    AppHelpers.getSavedStateHandleLiveData(this, key)

/** Hands result to the screen below this one, under key. */
fun Fragment.setNavigationResult(result: Any?, key: String) = AppHelpers.setBackStackResult(this, result, key)

/** Shows (true) or hides (false) the host's bottom navigation. */
fun Fragment.navBar(visible: Boolean) = AppHelpers.setLoading(this, visible)

fun Fragment.showToolbar() = AppHelpers.setupActionBar(this)

fun Fragment.showBackArrow() = AppHelpers.setupBackActionBar(this)
