/*
 * Singleton holding two display flags in the SharedPreferences that Koin injects under the
 * "SharedPrefs" qualifier: a one-shot shortlistable-view flag and a complete-profile flag that
 * callers set and read.
 */
package app.rank.ui

import android.content.SharedPreferences
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named

object SharedPrefsStore : KoinComponent {
    private const val DISPLAY_SHORTLISTABLE_VIEW_KEY = "DISPLAY_SHORTLISTABLE_VIEW_KEY"
    private const val DISPLAY_COMPLETE_PROFILE_VIEW_KEY = "DISPLAY_COMPLETE_PROFILE_VIEW_KEY"

    //region properties
    val prefs: SharedPreferences by inject(named("SharedPrefs"))
    //endregion

    //region methods
    fun takeShortlistableViewFlag(): Boolean {
        // A missing key defaults to true, so the first call returns true and stores false, and
        // every later call returns false.
        val hasExperiences = prefs.getBoolean(DISPLAY_SHORTLISTABLE_VIEW_KEY, true)
        if (hasExperiences) {
            prefs.edit().putBoolean(DISPLAY_SHORTLISTABLE_VIEW_KEY, false).apply()
        }
        return hasExperiences
    }

    fun setCompleteProfileViewFlag(value: Boolean) {
        prefs.edit().putBoolean(DISPLAY_COMPLETE_PROFILE_VIEW_KEY, value).apply()
    }

    fun getCompleteProfileViewFlag(): Boolean {
        return prefs.getBoolean(DISPLAY_COMPLETE_PROFILE_VIEW_KEY, false)
    }
    //endregion
}
