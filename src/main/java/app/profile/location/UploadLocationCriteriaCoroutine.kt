/*
 * Saves a new location list into the profile's search criteria and reports the outcome as a
 * one-time load state. If the profile is not loaded yet, nothing is posted.
 */
package app.profile.location

import app.api.OneTimeValue
import app.api.Result
import app.profile.location.LocationViewModel.LoadState.FAILED
import app.profile.location.LocationViewModel.LoadState.SUCCESS
import com.zenterel.core.entities.profile.Location

class UploadLocationCriteriaCoroutine(
  private val viewModel: LocationViewModel,
  private val locations: List<Location>,
) {

  suspend fun run() {
    val profile = viewModel.profileLiveData.value ?: return
    // An unchanged list skips the save but still reports SUCCESS, so the screen proceeds as after
    // a real save.
    if (profile.searchCriteria.locations == locations) {
      viewModel.loadStateLiveData.postValue(OneTimeValue(SUCCESS))
      return
    }

    val updated = profile.searchCriteria.copy(locations = locations)
    val result = viewModel.profileRepository.saveSettings(updated)

    if (result is Result.Success) {
      // Reloads the profile so the LiveData reflects the saved criteria.
      viewModel.getProfile()
      viewModel.loadStateLiveData.postValue(OneTimeValue(SUCCESS))
    }

    if (result is Result.Failure) {
      viewModel.loadStateLiveData.postValue(OneTimeValue(FAILED))
    }
  }
}
