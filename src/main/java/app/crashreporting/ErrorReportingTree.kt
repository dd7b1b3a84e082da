package app.crashreporting

import android.util.Log
import app.reporting.m_2

/**
 * A tree which reports error-priority logs, using the given throwable or one built from the message.
 */
class ErrorReportingTree(val reporter: m_2) : vo.a_2.b_2() {

    override fun i(priority: Int, message: String, throwable: Throwable?) {
        // Only Log.ERROR is reported; without a throwable, a new Throwable is built here from the
        // message.
        when (priority) {
            Log.ERROR -> reporter.d(throwable ?: Throwable(message), null)
            else -> Unit
        }
    }
}
