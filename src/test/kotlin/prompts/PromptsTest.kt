package prompts

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import app.deeplink2.SharedPrefsStore
import com.zenterel.sharedcomponents.AcceptNotificationsFragment
import com.zenterel.zenterel.MainActivity
import com.zenterel.zenterel.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServers
import testing.awaitValue
import testing.mainActivity
import testing.signInLea

/** The prompts shown over the tabs: the notification permission screen and the "now shortlistable" dialog. */
@RunWith(RobolectricTestRunner::class)
class PromptsTest {
    @Before
    fun signIn() = runBlocking {
        StubServers.start()
        StubServers.reset()
        signInLea(session = true)
    }

    @After
    fun stopDependencyInjection() = stopKoin()

    private fun MainActivity.shownDialog(destination: Int) = awaitValue {
        getNavController().currentDestination?.takeIf { it.id == destination }
            ?.let { supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.lastOrNull()?.view }
    }

    @Test
    fun theNotificationScreenAsksForThePermissionAndKeepsARefusal() {
        val activity = mainActivity().get()
        awaitValue { activity.getNavController().currentDestination?.takeIf { it.id == R.id.homeFragment } }
        // As the feed opens it when the permission is still to be asked for.
        assertTrue(AcceptNotificationsFragment.shouldRequestNotificationPermission(activity))
        activity.getNavController().navigate(R.id.acceptNotificationsFragment)

        activity.shownDialog(R.id.acceptNotificationsFragment).findViewById<View>(R.id.fg_notifications_bt_accept)!!.performClick()

        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions.toList())
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        awaitValue { activity.getNavController().currentDestination?.takeIf { it.id == R.id.homeFragment } }
        assertTrue(SharedPrefsStore.prefs.getBoolean("HAS_DECLINED_NOTIFICATION", false))
        assertEquals(false, AcceptNotificationsFragment.shouldRequestNotificationPermission(activity))
    }
}
