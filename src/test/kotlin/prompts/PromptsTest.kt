/*
 * Drives the signed-in app under Robolectric through the prompts shown over the home screen. Each
 * test opens MainActivity, waits on its nav controller for the home destination, and then either
 * navigates to a prompt itself or lets start-up show one. Permission requests are read back from
 * the activity's shadow and answered by calling onRequestPermissionsResult directly. Koin is
 * stopped after every test, so the update test can stop it, change the installed versionName and
 * start it again before signing in.
 */
package prompts

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.rank.ui.ShortlistableAdapter
import app.deeplink.AppKoinStarter
import app.deeplink2.SharedPrefsStore
import debug.EventSink
import com.zenterel.sharedcomponents.AcceptNotificationsFragment
import com.zenterel.zenterel.App
import com.zenterel.zenterel.MainActivity
import com.zenterel.zenterel.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServers
import testing.awaitValue
import testing.mainActivity
import testing.signInLea
import testing.tap

/** The prompts shown over the tabs: the notification permission screen and the "now shortlistable" dialog. */
@RunWith(RobolectricTestRunner::class)
class PromptsTest {
    /**
     * The stub servers are started and reset before signInLea, so each test finds the stub student
     * signed in with a session before any activity opens.
     */
    @Before
    fun signIn() = runBlocking {
        StubServers.start()
        StubServers.reset()
        signInLea(session = true)
    }

    /**
     * Koin is global to the process, so it is stopped here to let the next test's start-up begin
     * it again.
     */
    @After
    fun stopDependencyInjection() = stopKoin()

    /**
     * Waits until the nav controller is on the given destination, then returns the view of the
     * last child fragment of the primary navigation fragment, which is where the shown prompt
     * sits. awaitValue keeps trying while the lambda gives null, so this also waits for that
     * fragment's view to exist.
     */
    private fun MainActivity.shownDialog(destination: Int) = awaitValue {
        getNavController().currentDestination?.takeIf { it.id == destination }
            ?.let { supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.lastOrNull()?.view }
    }

    @Test
    fun theNotificationScreenAsksForThePermissionAndKeepsARefusal() {
        val activity = mainActivity().get()
        // Navigating before home is reached would be overridden by the start-up navigation, so the
        // test waits for home first.
        awaitValue { activity.getNavController().currentDestination?.takeIf { it.id == R.id.homeFragment } }
        // As the feed opens it when the permission is still to be asked for.
        assertTrue(AcceptNotificationsFragment.shouldRequestNotificationPermission(activity))
        // The test opens the screen itself instead of waiting for the feed to open it.
        activity.getNavController().navigate(R.id.acceptNotificationsFragment)

        // The accept button makes the activity request the permission; Robolectric shows no system
        // dialog, so the shadow only records the request.
        activity.shownDialog(R.id.acceptNotificationsFragment).findViewById<View>(R.id.fg_notifications_bt_accept)!!.tap()

        // The recorded request holds the request code and permissions that the answer below must
        // echo back.
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions.toList())
        // The result array has one entry because exactly one permission was requested.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        // After the refusal, the prompt closes and navigation returns to home.
        awaitValue { activity.getNavController().currentDestination?.takeIf { it.id == R.id.homeFragment } }
        // The refusal is kept in shared preferences, and because of it
        // shouldRequestNotificationPermission now answers false, so the feed would not ask again.
        assertTrue(SharedPrefsStore.prefs.getBoolean("HAS_DECLINED_NOTIFICATION", false))
        assertEquals(false, AcceptNotificationsFragment.shouldRequestNotificationPermission(activity))
    }

    @Test
    fun becomingShortlistableShowsWhatRecruitersSeeAndAsksForNotifications() {
        val activity = mainActivity().get()
        awaitValue { activity.getNavController().currentDestination?.takeIf { it.id == R.id.homeFragment } }
        // As the feed does once the student is shortlistable, without experiences yet.
        activity.getNavController().navigate(R.id.action_homeFragment_to_shortlistable_nav_graph, bundleOf("hasExperiences" to false))

        val list = activity.shownDialog(R.id.shortlistableDialogFragment).findViewById<RecyclerView>(R.id.list)!!
        // The adapter's list fills after the dialog opens, so the test waits for all four cards.
        val cards = awaitValue { (list.adapter as ShortlistableAdapter).currentList.takeIf { it.size == 4 } }
        assertEquals(listOf("Recruiters can see your profile", "Add your experiences", "Notifications are off", "Say which jobs interest you"),
            cards.map { it.title })
        // A null buttonTitle marks a card without a button.
        assertEquals(listOf(null, "Add an experience", "Turn on", null), cards.map { it.buttonTitle })

        // The third card is the notifications one; its listener is called directly, with no view
        // involved.
        cards[2].buttonListener!!.invoke()
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
    }

    @Test
    fun addingAnExperienceFromTheShortlistableDialogOpensTheExperienceForm() {
        val activity = mainActivity().get()
        awaitValue { activity.getNavController().currentDestination?.takeIf { it.id == R.id.homeFragment } }
        activity.getNavController().navigate(R.id.action_homeFragment_to_shortlistable_nav_graph, bundleOf("hasExperiences" to false))
        val list = activity.shownDialog(R.id.shortlistableDialogFragment).findViewById<RecyclerView>(R.id.list)!!

        // Only bound child rows of the RecyclerView are searched, so the test keeps retrying until
        // the row showing "Add an experience" is laid out and visible.
        awaitValue { (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.shortlistable_item_tv_bt)!! }
            .firstOrNull { it.isShown && it.text == "Add an experience" } }.tap()

        // Waits on the back stack entry rather than the destination, because the entry's arguments
        // are checked next.
        val form = awaitValue { activity.getNavController().currentBackStackEntry?.takeIf { it.destination.id == R.id.experienceFormFragment } }
        assertTrue(form.arguments!!.getBoolean("comeFromCongratsView"))
    }

    @Test
    fun aNewerVersionIsOfferedAtTheStartAndUpdateOpensTheStore() = runBlocking {
        // The version the start-up config call sends, read when dependency injection starts: under the stub's latest
        val app = RuntimeEnvironment.getApplication() as App
        // The version is read when Koin starts, so Koin has to be stopped before the version is
        // changed.
        stopKoin()
        // This changes the versionName the package manager reports for the app, which the
        // restarted Koin will read.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "4.5.0"
        startKoin(AppKoinStarter(app, EventSink()))
        // Sign-in happens again on the fresh Koin, before the activity opens.
        signInLea(session = true)
        val activity = mainActivity().get()

        // The update prompt is a platform dialog, found through ShadowDialog once it is showing.
        val dialog = awaitValue { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        assertEquals(app.getString(R.string.home_update_available_message), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // button1 is the dialog's positive button.
        dialog.findViewById<View>(android.R.id.button1)!!.tap()
        assertEquals(Uri.parse("market://details?id=" + app.packageName), awaitValue { shadowOf(activity).nextStartedActivity }.data)
    }
}
