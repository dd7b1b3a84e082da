package app.analytics

import android.app.Activity
import logging.Logger

object AnalyticsEvents {
    /** Records that [activity] was told an optional update of the app is available. */
    fun track(activity: Activity) = Logger.i("%s: an update of the app is available", activity.localClassName)

    /** A person's name: letters of any script, with spaces, hyphens, apostrophes and dots between them. */
    fun isValidName(text: String): Boolean = text.matches(Regex("[\\p{L}][\\p{L}\\p{M} '’.-]*|"))
}
