package app.search.filter

import androidx.navigation.fragment.findNavController
import com.zenterel.search.filter.FilterFragment
import com.zenterel.search.filter.simplelist.SimpleListFilterType

class NavigateToBusinessTypeFilterRef(
  private val receiver: FilterFragment
) : () -> Unit {
  override fun invoke() {
      // The list screen that contract duration shares, with the company types (one business type filter is built).
      receiver.findNavController().navigate(FilterFragmentDirections.simpleListFilterSelectionAction(SimpleListFilterType.CompanyType))
  }
}
