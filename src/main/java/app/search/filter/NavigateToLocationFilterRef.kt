/*
 * Invokable that opens the location filter screen from the FilterFragment through
 * ActionOnlyNavDirections, passing no arguments.
 */
package app.search.filter

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.zenterel.zenterel.R
import com.zenterel.search.filter.FilterFragment

class NavigateToLocationFilterRef(
  private val receiver: FilterFragment
) : () -> Unit {
  override fun invoke() {
      receiver.findNavController().navigate(ActionOnlyNavDirections(R.id.action_filterFragment_to_locationFilterFragment))
  }
}
