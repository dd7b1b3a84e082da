/*
 * Describes the three navigations out of the experience form, each as a NavDirections value that
 * pairs a destination action id with an arguments Bundle built on demand. Equality and hashing
 * follow the argument values, so two directions holding equal arguments compare equal. The
 * companion builds only the experiences-list action, through the one-argument constructor.
 */
package app.dispatch

import android.os.Bundle
import android.os.Parcelable
import com.zenterel.core.entities.profile.ContractType
import com.zenterel.experience.datedialog.YearMonthPickerDialogFragment.SelectedDateField
import com.zenterel.zenterel.R
import androidx.navigation.NavDirections as w_2
import java.io.Serializable
import java.util.Arrays

class ExperienceFormFragmentDirections private constructor() {
  class ActionToExperiencesList private constructor(
    val isListEmpty: Boolean,
    val comeFromCongratsView: Boolean,
  ) : w_2 {
    /**
     * The no-argument form marks the list as empty and not reached from the congrats view; the
     * one-argument form always marks it non-empty.
     */
    constructor() : this(true, false)
    constructor(comeFromCongratsView: Boolean) : this(false, comeFromCongratsView)
    override val actionId: Int
      get() = R.id.action_experienceFormFragment_to_experiencesListFragment
    /**
     * A new Bundle is built on each read, and both flags are always written, even when false.
     */
    override val arguments: Bundle get() {
        val result = Bundle()
        result.putBoolean("isListEmpty", this.isListEmpty)
        result.putBoolean("comeFromCongratsView", this.comeFromCongratsView)
        return result
      }
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionToExperiencesList || this::class != other::class) return false
      if (isListEmpty != other.isListEmpty) return false
      if (comeFromCongratsView != other.comeFromCongratsView) return false
      return true
    }
    override fun hashCode(): Int {
      // Combines the flags as 31 * listFlag + congratsFlag, so (true, false) hashes to 31 and
      // (false, true) to 1.
      var result = if (isListEmpty) 1 else 0
      result = 31 * result + (if (comeFromCongratsView) 1 else 0)
      return result
    }
    override fun toString(): String = StringBuilder("ActionExperienceFormFragmentToExperiencesListFragment(isListEmpty="
        ).append(isListEmpty).append(", comeFromCongratsView=").append(comeFromCongratsView
        ).append(')').toString()
  }

  class ActionToContractTypeBottomSheet(
    val contractTypes: Array<ContractType>,
    val currentContract: ContractType?,
  ) : w_2 {
    override val actionId: Int
      get() = R.id.action_experienceFormFragment_to_contractTypeBottomSheet
    override val arguments: Bundle get() {
        val result = Bundle()
        result.putParcelableArray("contractTypes", this.contractTypes)
        // The current contract is stored as Parcelable if ContractType implements it, otherwise as
        // Serializable; a null contract is still written under the key, and if neither applies the
        // key is left out.
        if (Parcelable::class.java.isAssignableFrom(ContractType::class.java)) {
          result.putParcelable("currentContract", this.currentContract as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ContractType::class.java)) {
          result.putSerializable("currentContract", this.currentContract as Serializable?)
        }
        return result
      }
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionToContractTypeBottomSheet || this::class != other::class) return false
      // Arrays compare by content, so directions built from separate arrays with the same contract
      // types are equal; hashCode uses contentHashCode to stay consistent with this.
      if (!contractTypes.contentEquals(other.contractTypes)) return false
      if (currentContract != other.currentContract) return false
      return true
    }
    override fun hashCode(): Int {
      var result = contractTypes.contentHashCode()
      result = 31 * result + (currentContract?.hashCode() ?: 0)
      return result
    }
    override fun toString(): String = StringBuilder("ActionExperienceFormFragmentToContractTypeBottomSheet(contractTypes="
        ).append(Arrays.toString(contractTypes)).append(", currentContract=").append(currentContract
        ).append(')').toString()
  }

  class ActionToYearMonthPickerDialog(
    val selectedField: SelectedDateField? = null,
  ) : w_2 {
    override val actionId: Int
      get() = R.id.action_experienceFormFragment_to_yearMonthPickerDialogFragment
    override val arguments: Bundle get() {
        val result = Bundle()
        // As with the contract, the field is stored as Parcelable or else Serializable, and a null
        // field is still written under the key.
        if (Parcelable::class.java.isAssignableFrom(SelectedDateField::class.java)) {
          result.putParcelable("selectedField", this.selectedField as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(SelectedDateField::class.java)) {
          result.putSerializable("selectedField", this.selectedField as Serializable?)
        }
        return result
      }
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionToYearMonthPickerDialog || this::class != other::class) return false
      if (selectedField != other.selectedField) return false
      return true
    }
    override fun hashCode(): Int = selectedField?.hashCode() ?: 0
    override fun toString(): String =
        StringBuilder("ActionExperienceFormFragmentToYearMonthPickerDialogFragment(selectedField="
        ).append(selectedField).append(')').toString()
  }

  /**
   * This factory always produces isListEmpty = false; the other two actions are built through
   * their constructors.
   */
  companion object { fun actionToExperiencesList(comeFromCongratsView: Boolean): w_2 = ActionToExperiencesList(comeFromCongratsView) }
}
