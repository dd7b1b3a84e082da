package com.zenterel.analytics.internal

import java.util.Date
import kotlinx.serialization.Serializable

/**
 * Represents a timestamp with a granularity of nanoseconds and counted since the UNIX epoch (1st
 * of January 1970, UTC).
 */
@Serializable
data class ProtobufTimestamp(
    val seconds: Long,
    val nanos: Int
) {
    companion object {
        /**
         * Gets the [ProtobufTimestamp] for a given [Date].
         */
        fun fromDate(date: Date): ProtobufTimestamp {
            // Division truncates toward zero, so both fields share the sign of date.time: -1500 ms
            // gives -1 s and -500000000 ns.
            @Suppress("NAME_SHADOWING")
            var seconds = date.time / 1000
            // The remainder stays within ±999 ms, so in nanoseconds it fits an Int.
            @Suppress("NAME_SHADOWING")
            var nanos = ((date.time % 1000) * 1000000).toInt()
            if (nanos <= -1000000000 || nanos >= 1000000000) {
                seconds += (nanos / 1000000000).toLong()
                nanos %= 1000000000
            }
            // Keeps seconds and nanos of the same sign.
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
