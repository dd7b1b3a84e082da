/*
 * Parcelable result pairing a creation time and result URI with named integer values.
 */
package result.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Model class of ProfessionalResult.
 */
@Parcelize
data class ProfessionalResult(
  val createTime: String,
  val professionalValues: List<ProfessionalValue>,
  val resultUri: String,
) : Parcelable {
  /**
   * Nested values print through ProfessionalValue's own overridden toString.
   */
  override fun toString(): String =
    "FreyaResult(createTime=$createTime, professionalValues=$professionalValues, resultUri=$resultUri)"
}
