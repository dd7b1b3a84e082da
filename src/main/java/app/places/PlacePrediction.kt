/*
 * Parcelable prediction type: either a named suggestion carrying its place id, or a singleton
 * empty case.
 */
package app.places

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class PlacePrediction : Parcelable {

    @Parcelize
    data class AutocompletePrediction(
        val name: String,
        val placeId: String
    ) : PlacePrediction()

    @Parcelize
    object EmptyPrediction : PlacePrediction()
}
