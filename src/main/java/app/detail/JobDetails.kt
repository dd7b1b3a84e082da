/*
 * Every field defaults to null, so JobDetails() with no arguments is valid.
 */
package app.detail

data class JobDetails(
    val location: LocationInfo? = null,
    val experience: String? = null,
    val relatedJob: String? = null,
    val startDate: String? = null,
) : JobDetailsItem()
