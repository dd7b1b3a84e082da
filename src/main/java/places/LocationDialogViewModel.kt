/*
 * Runs autocomplete searches for the location sheet and publishes results in predictions, which
 * the fragment observes through predictionsLazy. Each call launches a job on the main context and
 * queries the repository on the io context. It then posts either the returned list or, on failure,
 * a single EmptyPrediction.
 */
package places

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.Result
import coroutines.DefaultCoroutineProvider as CoroutinesConfiguration
import app.deeplink2.LaunchViewModel
import extensions.isNotNullOrEmpty
import app.places.PlacePrediction as AutocompletePredictionResult
import app.places.GooglePlaceRepository
import kotlinx.coroutines.withContext

class LocationDialogViewModel(private val googlePlaceRepository: GooglePlaceRepository): LaunchViewModel(CoroutinesConfiguration) {

    val predictions : MutableLiveData<List<AutocompletePredictionResult>> = MutableLiveData()

    /**
     * The lazy initialiser returns predictions itself, so both properties expose one LiveData
     * object.
     */
    val predictionsLazy: LiveData<List<AutocompletePredictionResult>> by lazy(ResultsLiveDataProvider(this))

    fun fetchAutoComplete(locationQuery: String) {
        launchJob(contextProvider.main()) {
            // An empty query posts an empty list without calling the repository, which clears the
            // shown results.
            val result = if (!isNotNullOrEmpty(locationQuery)) {
                Result.Success(emptyList<AutocompletePredictionResult>())
            } else {
                withContext(contextProvider.io()) { googlePlaceRepository.getLocationAutocomplete(locationQuery) }
            }
            if (result is Result.Success) {
                predictions.postValue(result.data)
            }
            // A failure becomes a one-item list, which the adapter shows as a retry row; other
            // result types post nothing.
            if (result is Result.Failure) {
                predictions.postValue(listOf(AutocompletePredictionResult.EmptyPrediction))
            }
        }
    }

}
