/*
 * Lazily exposes the location being edited, posted by selectedLocationFromIdCoroutine or
 * updateSelectedLocations.
 */
package app.profile.location

import androidx.lifecycle.LiveData
import com.zenterel.core.entities.profile.Location

internal class SelectedLocationGetter(private val viewModel: LocationViewModel) :
  () -> LiveData<Location?> {
    override fun invoke(): LiveData<Location?> = viewModel.selectedLocationLiveData
  }
