/*
 * Builds the navigation action from the latest-jobs screen to the job detail graph. The
 * companion's toJobDetailAction only forwards its arguments into the data class, whose defaults
 * are the same, and the data class supplies the action id and packs its four fields into a Bundle
 * under keys named like the fields.
 */
package ixritix

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zenterel.core.entities.job.DetailedAdViewData
import com.zenterel.zenterel.R
import java.io.Serializable

class IxriTixDirections private constructor() {
  companion object {
    fun toJobDetailAction(detailItemVD: DetailedAdViewData? = null,
                          shortlistAnswer: DetailedAdViewData.ShortlistAnswerStatus = DetailedAdViewData.ShortlistAnswerStatus.NONE,
                          schoolUri: String? = "deeplink",
                          openedFromContext: String? = null): ActionIxriTixFragmentToJobDetailNavGraph = ActionIxriTixFragmentToJobDetailNavGraph(detailItemVD,
            shortlistAnswer, schoolUri, openedFromContext)
  }

  data class ActionIxriTixFragmentToJobDetailNavGraph(
    val detailItemVD: DetailedAdViewData? = null,
    val shortlistAnswer: DetailedAdViewData.ShortlistAnswerStatus = DetailedAdViewData.ShortlistAnswerStatus.NONE,
    val schoolUri: String? = "deeplink",
    val openedFromContext: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_ixriTixFragment_to_job_detail_nav_graph

    override val arguments: Bundle
      get() {
        val bundle : Bundle = Bundle()
        // The checks run by reflection on every access: DetailedAdViewData goes in as Parcelable
        // if it implements it, else as Serializable, and if neither, the key is left out. A null
        // detailItemVD is stored as null.
        if (Parcelable::class.java.isAssignableFrom(DetailedAdViewData::class.java)) {
          bundle.putParcelable("detailItemVD", this.detailItemVD as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(DetailedAdViewData::class.java)) {
          bundle.putSerializable("detailItemVD", this.detailItemVD as Serializable?)
        }
        // shortlistAnswer is non-null, so the non-nullable casts don't meet null; same
        // Parcelable-then-Serializable order.
        if (Parcelable::class.java.isAssignableFrom(DetailedAdViewData.ShortlistAnswerStatus::class.java)) {
          bundle.putParcelable("shortlistAnswer",
              this.shortlistAnswer as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DetailedAdViewData.ShortlistAnswerStatus::class.java)) {
          bundle.putSerializable("shortlistAnswer",
              this.shortlistAnswer as Serializable)
        }
        bundle.putString("schoolUri", this.schoolUri)
        bundle.putString("openedFromContext", this.openedFromContext)
        return bundle
      }
  }
}
