/*
 * Default batch size, flush period in milliseconds and flush threshold.
 */
package app.analytics2

data class AnalyticsConfiguration(
    val maximumBatchSize: Int = 100,
    val flushTimeInterval: Long = 30000L,
    val flushThreshold: Int = 20
)
