/*
 * Holds a search's location filter. It merges the repository's search state with per-location
 * result counts into the selected-filter list and lets the screen add a resolved place or delete
 * one. Both paths build a new list through toggleFilter and hand it to an upload job titled
 * uploadLocationKey. Place-resolution progress is reported through state as one-time values. The
 * first list to arrive is kept in selectedLocations and locationIndexById as a baseline.
 */
package app.search.location

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics2.AnalyticsTracker
import app.api.OneTimeValue
import app.api.Result
import app.location.hasCountry
import app.places.PlacePrediction
import app.profile.LocationWithResults
import app.search.repository.SearchRepository
import app.deeplink2.LaunchViewModel
import coroutines.DefaultCoroutineProvider
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import location.redirect.LocationSource

class LocationFilterViewModel(
  val searchRepository: SearchRepository,
  val placeUseCase: LocationSource,
  val analytics: AnalyticsTracker,
) : LaunchViewModel(DefaultCoroutineProvider) {

  enum class PlaceDetailsState {
    LOADING, SUCCESS, FAILED, FAILED_NO_COUNTRY
  }

  val uploadLocationKey = "uploadLocation"
  val cancelFilterKey = "cancelFilterModification"
  val onPlaceDetailsCompletedKey = "onPlaceDetaileCompleted"

  // job counts per location id, taken from the first loaded results
  var locationIndexById = emptyMap<String, Int>()
  val selectedFilters = MutableLiveData<List<LocationWithResults>>()
  val selectedFiltersLiveData: LiveData<List<LocationWithResults>> by lazy { selectedFilters }
  val suggestions = MutableLiveData<List<PlacePrediction>>()
  val suggestionsLiveData: LiveData<List<PlacePrediction>> by lazy { suggestions }
  val currentLocation = MutableLiveData<LocationWithResults>()
  val currentLocationLiveData: LiveData<LocationWithResults> by lazy { currentLocation }
  /**
   * Snapshot of the first loaded list; later emissions do not change it.
   */
  var selectedLocations = listOf<LocationWithResults>()

  /**
   * Only the first non-null emission sets the baseline fields.
   */
  private var initialLoad = true

  val state = MutableLiveData<OneTimeValue<PlaceDetailsState>>()
  val stateLiveData: LiveData<OneTimeValue<PlaceDetailsState>> by lazy { state }

  init {
    // Re-runs whenever either the search state or the result counts emit, pairing each location
    // with its count.
    launchJob(jobTitle = "getSelectedFilters") {
      combine(
          searchRepository.observeSearchState(),
          searchRepository.observeFilterWithResults()
      ) { searchState, searchResult ->
        when (searchResult) {
          is Result.Success ->
            searchState.locations.map {
              // A location missing from the counts map gets a null count.
              LocationWithResults.create(it, searchResult.data.locations[it.id])
            } to searchResult.data.locations
          is Result.Failure ->
            searchState.locations.map { LocationWithResults.create(it, null) } to emptyMap<String, Int>()
          // Empty or missing results yield no list, so collect leaves everything untouched.
          Result.Empty -> null to null
          null -> null to null
        }
      }
          .collect { (list, nbJobs) ->
            if (list != null) {
              selectedFilters.postValue(list)
              if (initialLoad) {
                selectedLocations = list
                locationIndexById = nbJobs ?: emptyMap()
              }
              // Cleared only after a list arrives, so skipped emissions do not consume the initial
              // load.
              initialLoad = false
            }
          }
    }
  }

  /**
   * Returns a copy of the current filters with the change applied, or null while no filters are
   * loaded.
   */
  fun toggleFilter(location: LocationWithResults, remove: Boolean): List<LocationWithResults>? =
    selectedFilters.value?.let { elements ->
      ArrayList<LocationWithResults>().also { list ->
        list.addAll(elements)
        // Removal uses equals and drops only the first matching entry.
        if (remove) list.remove(location)
        else {
          list.add(location)
          // When adding, an entry equal to currentLocation is dropped, e.g. [A, cur] plus B
          // becomes [A, B].
          currentLocation.value?.also {
            if (list.contains(it)) list.remove(it)
          }
        }
      }
    }

  /** Removes the location of [placeId] from the search's locations. */
  fun deleteLocation(placeId: String?) {
    // Does nothing if no selected filter has this place id.
    val location = selectedFilters.value?.find { it.googlePlaceId == placeId } ?: return
    toggleFilter(location, true)?.let {
      launchJob(jobTitle = uploadLocationKey) { UploadLocationCoroutine(this@LocationFilterViewModel, it).run() }
    }
  }

  fun getPlaceDetails(placeId: String) {
    // Set synchronously, so observers see LOADING before any job starts.
    state.value = OneTimeValue(PlaceDetailsState.LOADING)

    // A place that is already selected is reported as SUCCESS without resolving or uploading.
    if (selectedFilters.value?.any { it.googlePlaceId == placeId } == true) {
      state.value = OneTimeValue(PlaceDetailsState.SUCCESS)
      return
    }

    launchJob(jobTitle = onPlaceDetailsCompletedKey) {
      val result = placeUseCase.resolveLocation(placeId)

      if (result is Result.Success) {
        // Reuses the count from the first loaded results, or null if this id was not among them.
        val location = LocationWithResults.create(result.data, locationIndexById[result.data.id])

        if (!location.toLocation().hasCountry) {
          state.postValue(OneTimeValue(PlaceDetailsState.FAILED_NO_COUNTRY))
        } else {
          val toUpload = toggleFilter(location, false)

          // A null list means filters were never loaded, reported as FAILED.
          if (toUpload != null)
            launchJob(jobTitle = uploadLocationKey) {
              UploadLocationCoroutine(this@LocationFilterViewModel, toUpload).run()
            }
          else state.postValue(OneTimeValue(PlaceDetailsState.FAILED))
        }
      }
      // A result that is neither success nor failure leaves state at LOADING.
      if (result is Result.Failure) {
        state.postValue(OneTimeValue(PlaceDetailsState.FAILED))
      }
    }
  }
}
