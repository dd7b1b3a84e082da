package app.jobs

/**
 * A list of job ad and the token to go the next page
 */
data class JobAdPage(
    val jobList: List<JobAd>,
    val token: String?
)
