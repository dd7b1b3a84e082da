/*
 * Initialiser for predictionsLazy that returns the view model's existing predictions rather than
 * creating a new LiveData.
 */
package places

import androidx.lifecycle.MutableLiveData
import app.places.PlacePrediction as AutocompletePredictionResult

class ResultsLiveDataProvider(
    private val viewModel: LocationDialogViewModel
) : () -> MutableLiveData<List<AutocompletePredictionResult>> {
    override fun invoke(): MutableLiveData<List<AutocompletePredictionResult>> {
       return viewModel.predictions
    }
}
