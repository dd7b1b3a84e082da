package app.search.location

import app.api.OneTimeValue
import app.profile.LocationWithResults

/** Keeps the locations as the search's location filter, then tells the screen the place is added. */
class UploadLocationCoroutine(
    private val viewModel: LocationFilterViewModel,
    private val locations: List<LocationWithResults>
) {
    suspend fun run() {
        viewModel.searchRepository.setLocations(locations.map { it.toLocation() })
        viewModel.state.postValue(OneTimeValue(LocationFilterViewModel.PlaceDetailsState.SUCCESS))
    }
}
