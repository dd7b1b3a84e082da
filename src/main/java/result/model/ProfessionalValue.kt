/*
 * Parcelable name and integer value pair, listed inside ProfessionalResult.
 */
package result.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Model class of ProfessionalValue.
 */
@Parcelize
data class ProfessionalValue(val name: String, val value: Int) : Parcelable {
  /**
   * This text also appears inside ProfessionalResult's printed value list.
   */
  override fun toString(): String = "FreyaProfessionalValueResult(name=$name, value=$value)"
}
