/*
 * Navigation actions from the search screen. Each action is a NavDirections that pairs a
 * destination action id with a Bundle of its arguments. Callers use the companion functions, which
 * return the data classes typed as NavDirections, and the private constructor stops the outer
 * class from being instantiated. A fresh Bundle is built on every read of arguments, so the data
 * classes stay immutable and compare by value.
 */
package app.search

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zenterel.core.entities.job.DetailedAdViewData
import com.zenterel.zenterel.R
import java.io.Serializable

class SearchFragmentDirections private constructor() {
    /**
     * If the caller gives no referrer, it defaults to "deeplink".
     */
    data class ActionSearchFragmentToSavedFragment(val referrer: String = "deeplink") : NavDirections {
        override val actionId: Int = R.id.action_searchFragment_to_savedFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("referrer", this.referrer)
                return result
            }
    }

    /**
     * All three arguments are optional. schoolUri defaults to "deeplink" rather than null.
     */
    data class ActionSearchFragmentToJobDetailNavGraph(
        val detailItemVD: DetailedAdViewData? = null,
        val schoolUri: String? = "deeplink",
        val openedFromContext: String? = null
    ) : NavDirections {
        override val actionId: Int = R.id.action_searchFragment_to_job_detail_nav_graph

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The checks pick whichever Bundle put method DetailedAdViewData supports. If the
                // type is neither Parcelable nor Serializable, the "detailItemVD" key is left out
                // entirely. A null detailItemVD is stored as null under that key.
                if (Parcelable::class.java.isAssignableFrom(DetailedAdViewData::class.java)) {
                    result.putParcelable("detailItemVD", this.detailItemVD as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(DetailedAdViewData::class.java)) {
                    result.putSerializable("detailItemVD", this.detailItemVD as Serializable?)
                }
                // The nullable strings are put even when null, so both keys are always present in
                // the Bundle.
                result.putString("schoolUri", this.schoolUri)
                result.putString("openedFromContext", this.openedFromContext)
                return result
            }
    }

    /**
     * sortType has no default and must always be supplied.
     */
    data class ActionSearchFragmentToJobSortBottomSheet(val sortType: String) : NavDirections {
        override val actionId: Int = R.id.action_searchFragment_to_jobSortBottomSheet

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("sortType", this.sortType)
                return result
            }
    }

    companion object {
        /**
         * The companion functions mirror the data class constructors and their defaults.
         */
        fun actionSearchFragmentToSavedFragment(referrer: String = "deeplink"): NavDirections =
            ActionSearchFragmentToSavedFragment(referrer)

        fun actionSearchFragmentToJobDetailNavGraph(
            detailItemVD: DetailedAdViewData? = null,
            schoolUri: String? = "deeplink",
            openedFromContext: String? = null
        ): NavDirections = ActionSearchFragmentToJobDetailNavGraph(detailItemVD, schoolUri, openedFromContext)

        fun actionSearchFragmentToJobSortBottomSheet(sortType: String): NavDirections =
            ActionSearchFragmentToJobSortBottomSheet(sortType)
    }
}
