/*
 * Leaves the location filter screen and restores the search's locations to the selectedLocations
 * snapshot taken at first load.
 */
package app.search.location

import androidx.navigation.fragment.findNavController
import com.zenterel.search.filter.location.LocationFilterFragment

class LocationFilterFragmentNavigateUp(private val fragment: LocationFilterFragment) : () -> Unit {
  override fun invoke() {
    fragment.findNavController().navigateUp()

    with(fragment.viewModel) {
      launchJob(tag = cancelFilterKey) {
        // Nothing is restored until a filter list has arrived.
        selectedFilters.value ?: return@launchJob

        val locations = selectedLocations.map { it.toLocation() }
        searchRepository.setLocations(locations)
      }
    }
  }
}
