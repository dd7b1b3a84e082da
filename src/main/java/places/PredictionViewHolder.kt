/*
 * Binds one prediction row: it shows the name and, on click, hands the prediction to the listener.
 */
package places

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DropdownSimpleItemBinding
import app.places.PlacePrediction as AutocompletePredictionResult

class PredictionViewHolder(val binding: DropdownSimpleItemBinding)
    : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        item: AutocompletePredictionResult.AutocompletePrediction,
        clickListener: LocationListener
    ) {
        binding.label.text = item.name
        // The listener is set again on every bind, so a recycled row reports its current item.
        binding.root.setOnClickListener {
            clickListener.onLocationChosen(item)
        }
    }
}
