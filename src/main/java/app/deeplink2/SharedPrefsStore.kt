package app.deeplink2

import android.content.SharedPreferences
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.StringQualifier

const val DEEPLINK_KEY = "DEEPLINK_KEY"
const val SHOULD_UPDATE_SCOPE = "SHOULD_UPDATE_SCOPE"
const val NUMBER_OF_SAVE_JOBS_UNSEEN = "NUMBER_OF_SAVE_JOBS_UNSEEN"
const val IS_BYPASS_USER = "IS_BYPASS_USER"

object SharedPrefsStore : KoinComponent {
    private val qualifier = StringQualifier("SharedPrefs")
    val prefs: SharedPreferences by inject(qualifier)

    var listener: SavedJobsCountListener? = null

    /**
     * Null means the key is absent, or that it holds a non-Boolean value.
     */
    var shouldUpdateScope: Boolean?
        get() = prefs.all[SHOULD_UPDATE_SCOPE] as? Boolean
        set(value) {
            if (value != null) prefs.edit().putBoolean(SHOULD_UPDATE_SCOPE, value).apply()
            else prefs.edit().remove(SHOULD_UPDATE_SCOPE).apply()
        }

    /**
     * Whether the user signed in through the bypass sign-in; null when the key is absent.
     */
    var bypassUser: Boolean?
        get() = prefs.all[IS_BYPASS_USER] as? Boolean
        set(value) {
            if (value != null) prefs.edit().putBoolean(IS_BYPASS_USER, value).apply()
            else prefs.edit().remove(IS_BYPASS_USER).apply()
        }

    /**
     * A negative stored count reads as 0.
     */
    val unseenSaveJobsCount: Int
        get() = prefs.getInt(NUMBER_OF_SAVE_JOBS_UNSEEN, 0).takeIf { it >= 0 } ?: 0

    fun hasNewJobs() = unseenSaveJobsCount > 0

    /** [onChange] hears whether saved jobs are unseen, each time their count changes. */
    fun addJobListener(onChange: (Boolean) -> Unit) {
        removeJobListener()
        listener = SavedJobsCountListener(onChange).also { prefs.registerOnSharedPreferenceChangeListener(it) }
    }

    fun removeJobListener() {
        listener?.let { prefs.unregisterOnSharedPreferenceChangeListener(it) }
        listener = null
    }

    /** Hears whether the start is loading: MainActivity tells it once the start's screen is open. */
    var stateListener: ((Boolean) -> Unit)? = null
        private set

    fun addStateListener(listener: (Boolean) -> Unit) {
        stateListener = listener
    }

    fun removeStateListener() {
        stateListener = null
    }

    fun clearDeepLink() {
        // Putting null removes the key.
        prefs.edit().putString(DEEPLINK_KEY, null).apply()
    }
}
