package app.home

import app.deeplink2.SavedJobsCountListener
import app.deeplink2.SharedPrefsStore

/** The Jobs tab's saved-jobs icon: whether saved jobs are unseen, and each change of it, heard beside the bottom
 * navigation's own listener of the store. */
class SavedJobsNotifier {
    private var listener: SavedJobsCountListener? = null

    fun hasNewSavedJobs() = SharedPrefsStore.hasNewJobs()

    fun listen(onChange: (Boolean) -> Unit) {
        stopListening()
        listener = SavedJobsCountListener(onChange).also { SharedPrefsStore.prefs.registerOnSharedPreferenceChangeListener(it) }
    }

    fun stopListening() {
        listener?.let { SharedPrefsStore.prefs.unregisterOnSharedPreferenceChangeListener(it) }
        listener = null
    }
}
