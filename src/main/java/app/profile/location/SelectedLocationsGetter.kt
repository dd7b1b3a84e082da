/*
 * Lazily exposes the selected-locations LiveData that getProfile fills, as read-only
 * selectedLocationsSource.
 */
package app.profile.location

import androidx.lifecycle.LiveData
import com.zenterel.core.entities.profile.Location

internal class SelectedLocationsGetter(private val viewModel: LocationViewModel) :
  () -> LiveData<List<Location>> {
    override fun invoke(): LiveData<List<Location>> = viewModel.selectedLocations
  }
