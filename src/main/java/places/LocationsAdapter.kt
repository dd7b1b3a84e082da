/*
 * Shows predictions with two row kinds. An AutocompletePrediction uses a PredictionViewHolder, and
 * an EmptyPrediction uses a LoadMoreViewHolder retry row. Both kinds forward user actions to the
 * listener passed in.
 */
package places

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.coursedialog.CourseDiffCallback
import app.ui.binding.DropdownSimpleItemBinding
import app.places.PlacePrediction as AutocompletePredictionResult

class LocationsAdapter(
    private val itemClickListener: LocationListener
) : ListAdapter<AutocompletePredictionResult, RecyclerView.ViewHolder>(CourseDiffCallback(2)) {

    companion object {
        private const val TYPE_LOAD_MORE = 0
        private const val TYPE_ITEMS = 1
    }

    override fun getItemViewType(position: Int): Int {
        // This when has no else branch, so it compiles only because these two subtypes cover every
        // PlacePrediction.
        return when (getItem(position)) {
            is AutocompletePredictionResult.AutocompletePrediction -> TYPE_ITEMS
            is AutocompletePredictionResult.EmptyPrediction -> TYPE_LOAD_MORE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PredictionViewHolder) {
                // The cast holds because getItemViewType chose this holder from the item's type.
                holder.bind((getItem(position) as AutocompletePredictionResult.AutocompletePrediction), itemClickListener)
        }
        if (holder is LoadMoreViewHolder) {
            holder.bind(itemClickListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_ITEMS -> PredictionViewHolder(DropdownSimpleItemBinding.inflate(layoutInflater, parent))
            // An unknown view type throws, but getItemViewType returns only these two codes.
            TYPE_LOAD_MORE -> LoadMoreViewHolder.create(layoutInflater, parent)
            else -> throw IllegalArgumentException("Unknown viewtype")
        }
    }
}
