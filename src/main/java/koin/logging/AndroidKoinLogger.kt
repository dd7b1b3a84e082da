/*
 * Sends Koin log messages to Android logcat under the "[Koin]" tag, dropping any message below the
 * logger's configured level.
 */
package koin.logging

import android.util.Log
import org.koin.core.logger.Level
import org.koin.core.logger.Logger

public class AndroidKoinLogger(level: Level) : Logger(level) {

    override fun log(
        messageLevel: Level,
        message: String
    ) {
        // Compares by Level order, so with level INFO a DEBUG message is dropped.
        if (messageLevel >= level) {
            // Any level other than DEBUG and INFO is written with Log.e.
            when (messageLevel) {
                Level.DEBUG ->
                    Log.d("[Koin]", message)
                Level.INFO ->
                    Log.i("[Koin]", message)
                Level.ERROR ->
                    Log.e("[Koin]", message)
                else ->
                    Log.e("[Koin]", message)
            }
        }
    }
}
