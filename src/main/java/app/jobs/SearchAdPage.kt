package app.jobs

/**
 * A list of job ad, the token to go the next page and the whole dataset size
 */
data class SearchAdPage(
    val jobList: List<JobAd>,
    val token: String?,
    val totalSize: Int,
    val facets: Facets,
)
