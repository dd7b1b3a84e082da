package app.crashreporting

import android.util.Log
import com.bugsnag.android.Client
import timber.log.Timber

/**
 * A tree which reports error-priority logs, using the given throwable or one built from the message.
 */
class ErrorReportingTree(val reporter: Client) : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, throwable: Throwable?) {
        // Only Log.ERROR is reported; without a throwable, a new Throwable is built here from the
        // message.
        when (priority) {
            Log.ERROR -> reporter.notify(throwable ?: Throwable(message))
            else -> Unit
        }
    }
}
