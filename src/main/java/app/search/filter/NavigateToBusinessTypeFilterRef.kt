package app.search.filter

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.zenterel.zenterel.R
import com.zenterel.search.filter.FilterFragment

class NavigateToBusinessTypeFilterRef(
  private val receiver: FilterFragment
) : () -> Unit {
  override fun invoke() {
      // Action id only; fails if the current destination lacks this action.
      receiver.findNavController().navigate(ActionOnlyNavDirections(R.id.action_filterFragment_to_businessTypeFilterFragment))
  }
}
