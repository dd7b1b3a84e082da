/*
 * Every public method passes its arguments through text() to build one string, then writes it to
 * Logcat under the single tag TAG at that method's priority. Most priorities have several method
 * names that do the same thing, so the name a caller picks changes only readability.
 */
package logging

import android.util.Log

/**
 * The app's logger, called statically from Kotlin and Java. A message is a text (optionally a
 * format with arguments) or a throwable followed by a text; every level writes to Logcat.
 */
object Logger {
    private const val TAG = "ZenteRel"

    /**
     * For a Throwable, the args are joined with spaces above its stack trace, and trim drops the
     * leading newline when there are no args. Without args the message is used as it is, so a
     * stray % is harmless. With args the message is a format, so "id %d" with 5 gives "id 5".
     */
    private fun text(message: Any?, args: Array<out Any?>): String = when {
        message is Throwable -> (args.joinToString(" ") + "\n" + Log.getStackTraceString(message)).trim()
        args.isEmpty() -> message.toString()
        else -> message.toString().format(*args)
    }

    @JvmStatic fun v(message: Any?, vararg args: Any?) { Log.v(TAG, text(message, args)) }
    @JvmStatic fun d(message: Any?, vararg args: Any?) { Log.d(TAG, text(message, args)) }
    @JvmStatic fun debug(message: Any?, vararg args: Any?) { Log.d(TAG, text(message, args)) }
    @JvmStatic fun log(message: Any?, vararg args: Any?) { Log.d(TAG, text(message, args)) }
    @JvmStatic fun i(message: Any?, vararg args: Any?) { Log.i(TAG, text(message, args)) }
    @JvmStatic fun info(message: Any?, vararg args: Any?) { Log.i(TAG, text(message, args)) }
    @JvmStatic fun w(message: Any?, vararg args: Any?) { Log.w(TAG, text(message, args)) }
    @JvmStatic fun warn(message: Any?, vararg args: Any?) { Log.w(TAG, text(message, args)) }
    @JvmStatic fun warning(message: Any?, vararg args: Any?) { Log.w(TAG, text(message, args)) }
    @JvmStatic fun logWarning(message: Any?, vararg args: Any?) { Log.w(TAG, text(message, args)) }
    @JvmStatic fun e(message: Any?, vararg args: Any?) { Log.e(TAG, text(message, args)) }
    @JvmStatic fun error(message: Any?, vararg args: Any?) { Log.e(TAG, text(message, args)) }
    @JvmStatic fun logError(message: Any?, vararg args: Any?) { Log.e(TAG, text(message, args)) }
    @JvmStatic fun logException(message: Any?, vararg args: Any?) { Log.e(TAG, text(message, args)) }
}
