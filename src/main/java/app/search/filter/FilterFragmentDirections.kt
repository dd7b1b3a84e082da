/*
 * Navigation directions from the filter screen to the shared simple list selection screen. The
 * nested action carries one SimpleListFilterType, and its arguments getter packs that type into a
 * Bundle under the key "filterType". The outer constructor is private, so callers build actions
 * through the companion's simpleListFilterSelectionAction. Equality and hashing rest on filterType
 * alone, so two actions for the same type compare equal.
 */
package app.search.filter

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zenterel.zenterel.R
import com.zenterel.search.filter.simplelist.SimpleListFilterType
import java.io.Serializable

class FilterFragmentDirections private constructor() {
  class ActionFilterFragmentToSimpleListFilterSelectionFragment(
    val filterType: SimpleListFilterType
  ) : NavDirections {
    override val actionId: Int = R.id.action_filterFragment_to_simpleListFilterSelectionFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is tested first, so a type implementing both interfaces goes in as
        // Parcelable. Enums are Serializable on the JVM, so an enum filter type takes the second
        // branch.
        if (Parcelable::class.java.isAssignableFrom(SimpleListFilterType::class.java)) {
          result.putParcelable("filterType", this.filterType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SimpleListFilterType::class.java)) {
          result.putSerializable("filterType", this.filterType as Serializable)
        } else {
          // The exception is thrown when arguments is read during navigation, not when the action
          // is built.
          throw UnsupportedOperationException(SimpleListFilterType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other?.javaClass != javaClass) return false

      other as ActionFilterFragmentToSimpleListFilterSelectionFragment

      if (filterType != other.filterType) return false

      return true
    }

    override fun hashCode(): Int {
      // The hash is built from filterType alone, matching equals, so equal actions hash alike.
      var result = filterType.hashCode()
      return result
    }

    override fun toString(): String =
        "ActionFilterFragmentToSimpleListFilterSelectionFragment(filterType=$filterType)"
  }

  companion object {
    fun simpleListFilterSelectionAction(filterType: SimpleListFilterType): NavDirections =
        ActionFilterFragmentToSimpleListFilterSelectionFragment(filterType = filterType)
  }
}
