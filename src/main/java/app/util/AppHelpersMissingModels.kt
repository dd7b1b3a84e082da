/*
 * Turns job data into the models that lists and cards bind, and answers two questions about a
 * profile and the host screen. A ShortListResponse becomes a ShortListItem through
 * toShortListModel, and toJobListModel can then reduce that item to a ShortListCardModel. A
 * JobItem becomes a JobCardModel directly. The object keeps no state, so its methods work in any
 * order.
 */
package app.util

import cards.JobCardModel
import cards.ShortListCardModel
import app.feed.items.JobItem
import app.feed.items.ShortListItem
import jobstats.JobStats
import androidx.fragment.app.Fragment
import profile.ProfileSummary
import activities.HostActivity

import com.zenterel.core.entities.job.ShortListResponse

object AppHelpersMissingModels {

        /**
         * Nullable text fields become "", remainingDays becomes 0, applied becomes false, and a
         * missing location list becomes an empty one. Locations that toJobLocation maps to null
         * are dropped.
         */
        fun toShortListModel(response: ShortListResponse): ShortListItem {
            return ShortListItem(
                response.id,
                response.position,
                response.title ?: "",
                response.companyName,
                response.companyLogo ?: "",
                response.slug,
                response.contractName ?: "",
                response.remainingDays ?: 0,
                response.publishedAt,
                response.description ?: "",
                response.url ?: "",
                response.jobId,
                response.companyId,
                response.status,
                response.source,
                response.applied ?: false,
                response.category ?: "",
                response.createdAt,
                response.updatedAt,
                response.locations?.mapNotNull(CommonUtils::toJobLocation) ?: emptyList(),
                response.type,
                response.language
            )
        }

        /**
         * When withLocations is false, the card gets a location count of 0 and an index of 1
         * instead of the job's location count and JobStats.getIndex.
         */
        fun toJobDetailModel(job: JobItem, withLocations: Boolean): JobCardModel {
            return JobCardModel(
                job.jobId,
                job.url,
                job.id,
                job.slug,
                job.title,
                job.category,
                job.publishedAt,
                job.companyLogo,
                if (withLocations) job.locations.size else 0,
                if (withLocations) JobStats.getIndex(job) else 1,
                job.type,
                job.language,
                job.isSaved,
                job.isApplied
            )
        }

        fun toJobListModel(item: ShortListItem): ShortListCardModel {
            return ShortListCardModel(
                item.jobId,
                item.createdAt,
                item.slug,
                item.companyId,
                item.publishedAt,
                item.companyLogo,
                item.position,
                item.id,
                item.locations,
                item.url
            )
        }

        fun isDataEmpty(profile: ProfileSummary): Boolean {
            // Returns false only when experiences, skills and languages all hold entries and the
            // headline has text. A profile with all three lists filled but a null or "" headline
            // still counts as empty.
            if (!profile.experiences.isEmpty() && !profile.skills.isEmpty() && !profile.languages.isEmpty()) {
                val headline = profile.headline

                if (!(headline == null || headline.length == 0)) {
                    return false
                }
            }

            return true
        }

        fun isDataComplete(profile: ProfileSummary): Boolean {
            return !isDataEmpty(profile)
        }

        /**
         * Returns Unit when the fragment's activity is a HostActivity and its navigation was
         * reset, and null otherwise. requireActivity throws when the fragment is not attached.
         */
        fun resetNavigation(fragment: Fragment): Unit? {
            val host = fragment.requireActivity() as? HostActivity
            var result: Unit? = null

            if (host != null) {
                host.resetNavigation()
                result = Unit
            }

            return result
        }
}
