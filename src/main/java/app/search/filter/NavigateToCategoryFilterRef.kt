/*
 * Invokable that moves the given FilterFragment's NavController along the action to the categories
 * screen. It passes no arguments.
 */
package app.search.filter

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.zenterel.zenterel.R
import com.zenterel.search.filter.FilterFragment

class NavigateToCategoryFilterRef(
  private val receiver: FilterFragment
) : () -> Unit {
  override fun invoke() {
    receiver.findNavController().navigate(ActionOnlyNavDirections(R.id.action_filterFragment_to_categoriesFragment))
  }
}
