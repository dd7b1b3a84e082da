/*
 * Converts a Date's epoch milliseconds into whole seconds plus nanoseconds, as a serializable
 * timestamp pair.
 */
package com.zenterel.analytics.legacy.internal

import kotlinx.serialization.Serializable
import java.util.Date

@Serializable
data class ProtobufTimestamp(
    val seconds: Long,
    val nanos: Int
) {
    companion object {
        fun fromDate(date: Date): ProtobufTimestamp {
            val epochMilli = date.time

            var seconds = epochMilli / 1000
            // Division and remainder both truncate toward zero, so nanos keeps the sign of the
            // millis; for example, -1500 ms gives seconds -1 and nanos -500000000.
            var nanos = (epochMilli % 1000 * 1000000).toInt()

            // carry whole seconds out of nanos
            if (nanos <= -1000000000 || nanos >= 1000000000) {
                seconds += (nanos / 1000000000).toLong()
                nanos %= 1000000000
            }
            // make nanos carry the same sign as seconds
            if (seconds > 0 && nanos < 0) {
                nanos += 1000000000
                seconds--
            }
            if (seconds < 0 && nanos > 0) {
                nanos -= 1000000000
                seconds++
            }

            return ProtobufTimestamp(seconds, nanos)
        }
    }
}
