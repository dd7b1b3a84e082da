/*
 * Sends the FilterFragment's NavController to the contract filter screen through an arguments-free
 * action id from the R resources.
 */
package app.search.filter

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.zenterel.zenterel.R
import com.zenterel.search.filter.FilterFragment

class NavigateToContractFilterRef(
  private val receiver: FilterFragment
) : () -> Unit {
  override fun invoke() {
      receiver.findNavController().navigate(ActionOnlyNavDirections(R.id.action_filterFragment_to_contractFilterFragment))
  }
}
