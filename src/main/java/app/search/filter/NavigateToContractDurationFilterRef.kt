/*
 * Opens the shared simple list selection screen for SimpleListFilterType.ContractDuration, so the
 * arguments Bundle carries that type under "filterType".
 */
package app.search.filter

import androidx.navigation.fragment.findNavController
import com.zenterel.search.filter.FilterFragment
import com.zenterel.search.filter.simplelist.SimpleListFilterType

class NavigateToContractDurationFilterRef(
  private val receiver: FilterFragment
) : () -> Unit {
  override fun invoke() {
      receiver.findNavController().navigate(
              FilterFragmentDirections.simpleListFilterSelectionAction(SimpleListFilterType.ContractDuration))
  }
}
