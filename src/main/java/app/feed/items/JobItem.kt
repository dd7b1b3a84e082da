/*
 * Holds the display data for one job entry in the feed, with its locations and apply type taken
 * from core job entities.
 */
package app.feed.items

import com.zenterel.core.entities.job.ApplyType
import com.zenterel.core.entities.job.JobLocation

data class JobItem(
    val id: String,
    val title: String,
    val companyName: String,
    val locationInfo: String,
    val contractType: String,
    val companyLogoUrl: String,
    val privateOffer: Boolean,
    val firstActivatedAt: String,
    val matchedCriteriaNnumber: Int,
    val matchedCriteriaState: Int,
    val isEarlyApplicant: Boolean,
    val locations: List<JobLocation>,
    val applyType: ApplyType,
    val isPartner: Boolean,
) : FeedItem() {

    /**
     * The id is the data-class hashCode over all fields, widened from Int to Long. Items with
     * equal fields share an id, and changing any field, such as the title, gives a different id.
     */
    override fun getItemId(): Long {
        return hashCode().toLong()
    }
}
