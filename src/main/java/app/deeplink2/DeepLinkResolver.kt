/*
 * Maps a link URL to an app screen and opens URLs in an installed browser. resolveDestination
 * first clears the stored deep link, then checks substrings in a fixed order and returns the first
 * matching Destination, or UNKNOWN when nothing matches. Sign-in links are resolved again through
 * their return address. openInExternalBrowser prefers a known browser package and falls back to
 * any handler for the URL.
 */
package app.deeplink2

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.net.toUri
import logging.Logger

object DeepLinkResolver {
    enum class Destination(val route: String) {
        FEED("feed"),
        SAVED("saved"),
        SEARCH("search"),
        PROFILE("profile"),
        CRITERIA("search_criteria"),
        CURRENT_RESUME("cv_upload"),
        JOB("job_detail"),

        EVENT_LIST("events"),
        EVENT("event_details"),

        ADD_EXP("experience_form_empty"),

        SHORTLIST("shortlist_detail"),

        FREYA("freya_test"),
        MARCO("marco_test"),

        FREYA_RESULT("freya_results"),
        MARCO_RESULT("marco_results"),

        JOB_ALERT("job_alert"),

        UNKNOWN("unknown")
    }

    /**
     * Later branches are reached only when every earlier check fails, so a URL holding both
     * "/profiles/" and "/dashboard" resolves to a profile screen.
     */
    fun resolveDestination(url: String): Destination {
        var result = Destination.UNKNOWN
        // This also runs in the nested call made for sign-in URLs, so the deep link is cleared
        // before any matching.
        SharedPrefsStore.clearDeepLink()

        when {
            url.contains("/profiles/") -> {
                result = when {
                    url.contains("action=upload_resume") -> Destination.CURRENT_RESUME
                    url.contains("action=add_experience") -> Destination.ADD_EXP
                    else -> Destination.PROFILE
                }
            }

            url.contains("/dashboard/edit") -> {
                result = Destination.CRITERIA
            }

            url.contains("/dashboard/my_job_offers") -> {
                result = Destination.SAVED
            }
            url.contains("/shortlists/candidate_statuses") -> {
                result = Destination.SHORTLIST
            }
            // This must stay after the "/dashboard/edit" and "/dashboard/my_job_offers" checks,
            // which it would otherwise swallow.
            url.contains("/dashboard") -> {
                result = Destination.FEED
            }
            url.startsWith("/events") -> {
                result = Destination.EVENT_LIST
            }
            url.contains("/events") -> {
                result = Destination.EVENT
            }
            url.contains("test-a.careers.example") -> {
                result = when {
                    url.contains("/results") -> Destination.FREYA_RESULT
                    else -> Destination.FREYA

                }
            }
            url.contains("test-b.careers.example") -> {
                result = when {
                    url.contains("/results") -> Destination.MARCO_RESULT
                    else -> Destination.MARCO

                }
            }
            url.contains("/users/sign_in") -> {
                url.toUri().getQueryParameter("back_to_after_login")
                        ?.takeIf { !it.contains("/users/sign_in") }
                        ?.let { resolveDestination(it) }
                        .let { if (it != null) result = it }
            }
            url.contains("/job-offers") -> {
                val segment = url.toUri().pathSegments.firstOrNull()
                result = when {
                    segment != null && segment != "job-offers" -> Destination.JOB
                    else -> Destination.SEARCH
                }
            }
        }

        return result
    }

    val browserPackages = listOf(
        "com.android.chrome",
        "com.sec.android.app.sbrowser",
        "com.opera.mini.native",
        "org.mozilla.firefox",
        "com.UCMobile.intl"
    )

    /**
     * Opens the url in an external browser.
     */
    fun openInExternalBrowser(url: String?, context: Context) {
        url?.let {
            val intent = Intent(Intent.ACTION_VIEW, url.toUri()).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            // Collect the installed browsers and take the first known one.
            val dummyIntent = Intent(Intent.ACTION_VIEW, "http://".toUri())
            // The first match follows the order of the query results, not this list's order, and
            // is null when no listed browser is installed.
            val packageName: String? =
                context.packageManager.queryIntentActivities(dummyIntent, PackageManager.MATCH_ALL)
                    .map { resolveInfo -> resolveInfo.activityInfo.packageName }
                    .find { browserPackages.contains(it) }
            intent.setPackage(packageName)

            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Logger.error(e)
                intent.setPackage(null)
                context.startActivity(intent)
            }
        }
    }
}
