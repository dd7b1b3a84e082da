package base

import android.content.SharedPreferences
import app.deeplink2.SharedPrefsStore

/** The app's preferences (Koin's "SharedPrefs"), as the Jobs tab reads and writes them. */
object PreferencesStore {
    fun sharedPreferences(): SharedPreferences = SharedPrefsStore.prefs
}
