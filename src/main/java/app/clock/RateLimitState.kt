/*
 * Holds volatile run counters and timestamps for one fixed interval.
 */
package app.clock

internal class RateLimitState(val intervalMillis: Long) {

    @Volatile var runCount = 0
    @Volatile var lastRunMillis = 0L
    @Volatile var nextRunMillis = 0L
}
