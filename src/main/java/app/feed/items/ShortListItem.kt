/*
 * Holds the display data for one short-list job entry in the feed, including the candidate count
 * and the application deadline; the logo URL may be null.
 */
package app.feed.items

import com.zenterel.core.entities.job.JobLocation

data class ShortListItem(
    val id: String,
    val title: String,
    val companyName: String,
    val locationInfo: String,
    val contractType: String,
    val companyLogoUrl: String?,
    val candidateCount: Int,
    val applicationDeadline: String,
    val locations: List<JobLocation>,
    val firstActivatedAt: String,
) : FeedItem() {
    /**
     * The id comes from the data-class hashCode, so equal field values, including a null logo URL,
     * give equal ids. Widening the hashCode to Long keeps the value within Int range.
     */
    override fun getItemId(): Long {
        return hashCode().toLong()
    }
}
