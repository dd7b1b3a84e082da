package app.profile.location

import app.api.Result

/**
 * Used to get the location with the selected [placeId].
 *
 * @param viewModel The [LocationViewModel] view model of the screen.
 * @param placeId The place identifier of the location to look up.
 */
internal suspend fun selectedLocationFromIdCoroutine(
  viewModel: LocationViewModel,
  placeId: String,
) {
  val result = viewModel.profileRepository.refreshProfile()
  if (result is Result.Success) {
    // Posts null when zero or several locations match placeId; a failed refresh leaves the
    // previous value.
    viewModel.selectedLocationLiveData.postValue(
      result.data.searchCriteria.locations.singleOrNull { it.googlePlaceId == placeId }
    )
  }
}
