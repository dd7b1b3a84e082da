/*
 * Navigates from the FilterFragment to the language filter screen. The plain action id carries no
 * Bundle arguments.
 */
package app.search.filter

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.zenterel.zenterel.R
import com.zenterel.search.filter.FilterFragment

class NavigateToLanguageFilterRef(
  private val receiver: FilterFragment
) : () -> Unit {
  override fun invoke() {
      receiver.findNavController().navigate(ActionOnlyNavDirections(R.id.action_filterFragment_to_languageFilterFragment))
  }
}
