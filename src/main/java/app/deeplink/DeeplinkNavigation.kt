package app.deeplink

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.navOptions
import com.zenterel.core.entities.appevent.GlobalEvent
import com.zenterel.zenterel.MainActivity
import com.zenterel.zenterel.R
import java.net.URLEncoder
import main.HomeNavigation

class DeeplinkNavigation(private val activity: MainActivity, private val link: GlobalEvent.Deeplink.Link) : (NavController) -> Unit {
    override fun invoke(navController: NavController) {
        val atStart = navController.currentDestination?.id in SigninDeeplinkNavigation.START_SCREENS
        // Only these link types are opened with the deeplink navigation options
        val navOptions = when (link.key.ordinal) {
            // These numbers are enum ordinals, so reordering or inserting link types silently
            // changes which links get these options.
            0, 1, 3, 8, 9, 11, 12, 13, 14 -> navOptions(DeeplinkNavOptions(navController))
            // At a signed-in start, a link that opens the Jobs tab (a job, a shortlist answer, an unknown page)
            // replaces the start screens, and any other opens over the Jobs tab.
            6, 10, 16 -> if (atStart) navOptions { popUpTo(navController.graph.id) { inclusive = true } } else null
            else -> null
        }
        if (atStart && link.key.ordinal !in listOf(6, 10, 16)) HomeNavigation(activity, false)(navController)
        val uri = when (link.navId) {
            // Only the shortlist URL is URL-encoded. Job and event URLs are inserted as they are,
            // and a null url fills the placeholder with an empty string.
            R.string.deeplink_to_parse_shortlist_answer -> Uri.parse(activity.resources.getString(link.navId).replace(
                "{shortlistAnswerUrl}", URLEncoder.encode(link.payload ?: "")))
            R.string.deeplink_to_parse_job_url -> Uri.parse(activity.resources.getString(link.navId).replace("{jobUrl}", link.payload ?: ""))
            R.string.deeplink_to_parse_event_url -> Uri.parse(activity.resources.getString(link.navId).replace("{eventUrl}", link.payload ?: ""))
            else -> if (link.navId != 0) {
                Uri.parse(activity.getString(link.navId))
            } else {
                Uri.parse(navController.context.resources.getString(R.string.deeplink_to_home))
            }
        }
        // The request carries only the URI, with no action or MIME type. Null options mean default
        // navigation.
        navController.navigate(NavDeepLinkRequest(uri, null, null), navOptions)
    }
}
