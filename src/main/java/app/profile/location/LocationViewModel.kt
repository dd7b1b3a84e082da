package app.profile.location

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.analytics2.AnalyticsTracker
import app.api.OneTimeValue
import app.api.Result
import coroutines.DefaultCoroutineProvider as DefaultLaunchConfig
import app.deeplink2.LaunchViewModel
import app.places.PlacePrediction
import app.profile.Profile
import app.analytics4.AnalyticsTracker as TrackingManager
import app.ui.BusinessTypeBindingHelper
import app.util.AppHelpers
import com.zenterel.core.entities.profile.Location
import kotlinx.coroutines.launch
import location.redirect.LocationSource
import user.profile.ProfileRepository

/**
 * View model of the location criteria screen.
 *
 * @param profileRepository The repository that interacts with our backend for the profile service.
 * @param placeUseCase Resolves the identifier of a selected place into a location.
 * @param analytics Analytics of the location criteria screen.
 * @param tracking Tracking of the location criteria screen.
 */
class LocationViewModel(
  internal val profileRepository: ProfileRepository,
  private val placeUseCase: LocationSource,
  internal val analytics: AnalyticsTracker,
  internal val tracking: TrackingManager,
) : LaunchViewModel(DefaultLaunchConfig) {

  /**
   * FAILED_NO_COUNTRY means a resolved place has no country; FAILED covers resolve errors and no
   * list loaded yet.
   */
  enum class LoadState { LOADING, SUCCESS, FAILED, FAILED_NO_COUNTRY }

  var currentPlaceId: String? = null
  internal val profileLiveData = MutableLiveData<Profile?>()
  internal val selectedLocations = MutableLiveData<List<Location>>()
  /**
   * Public sources are created lazily and return the same mutable instance, typed as read-only.
   */
  val selectedLocationsSource: LiveData<List<Location>> by lazy(SelectedLocationsGetter(this))
  val shouldDisplayNextButton: LiveData<OneTimeValue<Boolean>> by lazy(NextButtonStateGetter(this))
  internal val loadStateLiveData = MutableLiveData<OneTimeValue<LoadState>>()
  val loadStateSource: LiveData<OneTimeValue<LoadState>> by lazy(LoadStateGetter(this))
  internal val searchResultsLiveData = MutableLiveData<List<PlacePrediction>>()
  val searchResultsSource: LiveData<List<PlacePrediction>> by lazy(SearchResultsGetter(this))
  internal val selectedLocationLiveData = MutableLiveData<Location?>()
  val selectedLocationSource: LiveData<Location?> by lazy(SelectedLocationGetter(this))

  private val exceptionHandler = ErrorHandler(this)
  var profileOperationName = "getProfile"
  val placeOperationName = "place"
  val trackLocationOperationName = "trackLocation"
  val selectedLocationOperationName = "getSelectedLocation"
  internal lateinit var _shouldDisplayNextButton: LiveData<OneTimeValue<Boolean>>

  init {
    // Must be set in init because the lazy next-button getter reads this lateinit field.
    _shouldDisplayNextButton = selectedLocations.map(LocationsNotEmptyMapper)
    getProfile()
  }

  /**
   * Updates the list of selected locations.
   *
   * @param location The location that will be added/removed from the list.
   * @param shouldRemove True if the location should be removed from the list.
   * False if the location should be added to the list.
   */
  internal fun updateSelectedLocations(
    location: Location,
    shouldRemove: Boolean,
  ): List<Location>? =
    selectedLocations.value?.let { currentLocations ->
      val selectedLocationsList = mutableListOf<Location>()
      // Works on a copy, so the LiveData list is never mutated; returns null before any list
      // loads.
      selectedLocationsList.addAll(currentLocations)
      if (shouldRemove) {
        selectedLocationsList.remove(location)
      } else {
        selectedLocationsList.add(location)
        // When adding, the location already selected is dropped, so the new one replaces it
        // instead of sitting beside it.
        selectedLocationLiveData.value
          ?.also { selectedLocation ->
            if (selectedLocationsList.contains(selectedLocation)) {
              selectedLocationsList.remove(selectedLocation)
            }
            // The new place is now the one edited, so a place picked again replaces it in turn.
            selectedLocationLiveData.postValue(location)
          }
      }
      selectedLocationsList
    }

  /**
   * Retrieves the location from the selected item within the autocomplete list.
   *
   * @param placeId The place identifier attached to the location.
   */
  fun getPlaceDetails(placeId: String) {
    loadStateLiveData.postValue(OneTimeValue(LoadState.LOADING))
    // LOADING is always posted first; a place already in the list then succeeds without a network
    // call.
    if (selectedLocations.value?.any { it.googlePlaceId == placeId } == true) {
      loadStateLiveData.postValue(OneTimeValue(LoadState.SUCCESS))
      return
    }
    launchJob(jobTitle = placeOperationName) {
      when (val placeResponse = placeUseCase.resolveLocation(placeId)) {
        is Result.Success -> {
          val selectedLocation = placeResponse.data
          if (!BusinessTypeBindingHelper.hasCountry(selectedLocation)) {
            loadStateLiveData.postValue(OneTimeValue(LoadState.FAILED_NO_COUNTRY))
          } else {
            // A null result means no list has loaded yet, which is reported as FAILED.
            updateSelectedLocations(
              selectedLocation,
              false
            )?.also { locations ->
              AppHelpers.getViewModelScope(this@LocationViewModel).launch(exceptionHandler) {
                // The upload runs in the view-model scope with the error handler, separately from
                // the place job.
                UploadLocationCriteriaCoroutine(
                  viewModel = this@LocationViewModel,
                  locations = locations,
                ).run()
              }
            } ?: loadStateLiveData.postValue(OneTimeValue(LoadState.FAILED))
          }
        }
        else -> loadStateLiveData.postValue(OneTimeValue(LoadState.FAILED))
      }
    }
  }

  /**
   * Fetches the profile from the backend.
   */
  internal fun getProfile() {
    // On failure the list becomes empty, so later additions can still proceed.
    launchJob(jobTitle = profileOperationName, key = exceptionHandler) {
      when (val result = profileRepository.refreshProfile()) {
        is Result.Success -> {
          profileLiveData.postValue(result.data)
          selectedLocations.postValue(result.data.searchCriteria.locations)
        }
        else -> {
          profileLiveData.postValue(null)
          selectedLocations.postValue(emptyList())
        }
      }
    }
  }

  /** Whether the user has chosen at least one location. */
  val hasSelectedItems: Boolean
    get() = !selectedLocations.value.isNullOrEmpty()

  fun trackLocationView() = launchJob(jobTitle = trackLocationOperationName) { TrackLocationViewCoroutine(this@LocationViewModel).run() }

  /** Saves the chosen locations as the search criteria's (each choice is saved as it is made). */
  fun sendLocationsToServer() = launchJob(jobTitle = "sendLocations", key = exceptionHandler) {
    UploadLocationCriteriaCoroutine(this@LocationViewModel, selectedLocations.value.orEmpty()).run()
  }

  /** Looks the location with this place id up among the profile's, for the edit screen. */
  fun loadLocationFromGoogleId(placeId: String) =
    launchJob(jobTitle = selectedLocationOperationName) { selectedLocationFromIdCoroutine(this@LocationViewModel, placeId) }

  /** Removes the location being edited from the criteria and saves them. */
  fun removeItem() {
    val locations = selectedLocationLiveData.value?.let { updateSelectedLocations(it, true) } ?: return
    launchJob(jobTitle = "sendLocations", key = exceptionHandler) { UploadLocationCriteriaCoroutine(this@LocationViewModel, locations).run() }
  }

  companion object
}
