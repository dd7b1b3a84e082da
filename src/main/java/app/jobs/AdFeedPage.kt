/*
 * One feed page: ads, shortlists, optional next-page token and recommendation info.
 */
package app.jobs

data class AdFeedPage(
    val jobList: List<JobAd>,
    val shortlists: List<ShortList>,
    val nextPageToken: String?,
    val recoInfo: RecoInfo?
)
