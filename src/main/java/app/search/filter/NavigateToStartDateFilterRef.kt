/*
 * Moves the FilterFragment's NavController along the start date filter action. No Bundle arguments
 * are attached.
 */
package app.search.filter

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.zenterel.zenterel.R
import com.zenterel.search.filter.FilterFragment

class NavigateToStartDateFilterRef(
  private val receiver: FilterFragment
) : () -> Unit {
  override fun invoke() {
      receiver.findNavController().navigate(ActionOnlyNavDirections(R.id.action_filterFragment_to_startDateFilterFragment))
  }
}
