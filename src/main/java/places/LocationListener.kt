/*
 * Callbacks from the location rows: run the search again, or choose a prediction.
 */
package places

import app.places.PlacePrediction as AutocompletePredictionResult

interface LocationListener {
    fun onSearchRequested()
    fun onLocationChosen(prediction: AutocompletePredictionResult.AutocompletePrediction)
}
