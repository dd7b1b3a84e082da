/*
 * Groups a fallback flag with test-group and version strings, compared field by field as a data
 * class.
 */
package app.jobs

data class RecoInfo(
    val hasFallback: Boolean,
    val testGroup: String,
    val version: String
)
