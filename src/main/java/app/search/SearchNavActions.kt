/*
 * Builds navigation directions from the search screen to the sort sheet, the job detail graph and
 * the saved screen. Each one fixes a destination id and creates a new Bundle on every read of
 * arguments, using keys that the destination must read under the same names.
 */
package app.search

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zenterel.core.entities.job.DetailedAdViewData
import com.zenterel.zenterel.R
import java.io.Serializable

class SearchNavActions {

    companion object

    data class JobSortBottomSheetAction(
            val sortType: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_algoliaSearchFragment_to_jobSortBottomSheet

        override val arguments: Bundle
            get() = Bundle().apply {
            putString("sortType", sortType)
        }

        override fun toString() =
                "ActionAlgoliaSearchFragmentToJobSortBottomSheet(sortType=$sortType)"
    }

    data class JobDetailNavAction(
            val detailItem: DetailedAdViewData? = null,
            val schoolUri: String? = "deeplink",
            val openedFromContext: String? = null
    ) : NavDirections {
        /**
         * When a non-null item and a URI are passed, Kotlin prefers this overload over the primary
         * constructor with its defaults, so such calls get openedFromContext "search" instead of
         * null.
         */
        constructor(detailItem: DetailedAdViewData, schoolUri: String?) :
                this(detailItem, schoolUri, "search")

        override val actionId: Int =
                R.id.action_algoliaSearchFragment_to_job_detail_nav_graph

        override val arguments: Bundle
            get() = Bundle().apply {
            // The detail item is stored as Parcelable or Serializable depending on what its class
            // implements; if it is neither, the key is left out.
            if (Parcelable::class.java.isAssignableFrom(DetailedAdViewData::class.java)) {
                putParcelable("detailItemVD", detailItem as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(DetailedAdViewData::class.java)) {
                putSerializable("detailItemVD", detailItem as Serializable?)
            }
            putString("schoolUri", schoolUri)
            putString("openedFromContext", openedFromContext)
        }

        override fun toString() =
                "ActionAlgoliaSearchFragmentToJobDetailNavGraph(detailItemVD=$detailItem, schoolUri=$schoolUri, openedFromContext=$openedFromContext)"
    }

    data class SavedFragmentAction(
            val referrer: String = "deeplink"
    ) : NavDirections {
        override val actionId: Int =
                R.id.action_algoliaSearchFragment_to_savedFragment

        override val arguments: Bundle
            get() = Bundle().apply {
            putString("referrer", referrer)
        }

        override fun toString() =
                "ActionAlgoliaSearchFragmentToSavedFragment(referrer=$referrer)"
    }
}
