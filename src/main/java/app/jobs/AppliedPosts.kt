/*
 * One page of applied job ads and shortlists, plus an optional next-page token.
 */
package app.jobs

data class AppliedPosts(
    val jobAds: List<JobAd>,
    val shortlists: List<ShortList>,
    val nextPageToken: String?
)
