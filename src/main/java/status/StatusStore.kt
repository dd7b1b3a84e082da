package status

import app.deeplink2.NUMBER_OF_SAVE_JOBS_UNSEEN
import app.deeplink2.SharedPrefsStore
import app.status.AppStatus

/** The ids of the jobs saved in this process; null until a list of them is known: the one set the search reads too. */
object StatusStore {
    var savedJobAds: MutableSet<String>? by AppStatus::savedJobIds

    /** One more saved job that the saved list has not shown yet: the My jobs tab shows its badge. */
    fun addUnseenSavedJob() =
        SharedPrefsStore.prefs.edit().putInt(NUMBER_OF_SAVE_JOBS_UNSEEN, SharedPrefsStore.unseenSaveJobsCount + 1).apply()

    /** The saved list shown: no saved job is unseen any more. */
    fun clearUnseenSavedJobs() = SharedPrefsStore.prefs.edit().putInt(NUMBER_OF_SAVE_JOBS_UNSEEN, 0).apply()
}
