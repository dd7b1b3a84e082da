package app.profile.location

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.savedjob.ui.ValidatingTextWatcher
import app.ui.BusinessTypeBindingHelper
import app.util2.resolveLocalizedString
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.zenterel.core.entities.profile.Location
import com.zenterel.zenterel.R
import com.zenterel.zenterel.databinding.ViewCardLocationItemBinding
import text.format.MessageNode
import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * Displays Location object in a recyclerView.
 *
 * @param itemClickListener Manages the onClick of the item in the recyclerView.
 */
class LocationAdapter(
  private val itemClickListener: LocationClickListener
) : ListAdapter<Location, LocationAdapter.LocationViewHolder>(LocationDiffCallback()) {

  /**
   * The row is inflated without attaching to the parent; RecyclerView attaches it.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationViewHolder =
    ViewCardLocationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).let { binding ->
      LocationViewHolder(binding)
    }

  override fun onBindViewHolder(holder: LocationViewHolder, position: Int) {
    val item = getItem(position)
    val clickListener = itemClickListener
    holder.locationEditText.addTextChangedListener(
      ValidatingTextWatcher(
        holder.locationEditText,
        holder.locationInputLayout,
      )
    )
    // The hint numbers rows from 1: position 0 shows index "1", position 2 shows "3".
    holder.locationInputLayout.hint = resolveLocalizedString(
      holder.locationInputLayout.context,
      MessageNode.StringNode(R.string.locations_view_item_title, mapOf("index" to (position + 1).toString()))
    )

    // City comes first, then state, each followed by the country, as in "Lyon, France"; with
    // neither, only the country is shown.
    when {
      BusinessTypeBindingHelper.hasCity(item) -> holder.locationEditText.setText("${item.city}, ${item.country}")
      BusinessTypeBindingHelper.hasState(item) -> holder.locationEditText.setText("${item.state}, ${item.country}")
      else -> holder.locationEditText.setText(item.country)
    }
    // A click reports the item captured when this position was bound.
    holder.locationEditText.setOnClickListener { clickListener.onLocationClick(item) }
  }

  /**
   * Represents the view holder that is used to bind a location item
   * within the recycler view inside the location criteria screen
   *
   * @param binding The binding of the root element.
   */
  class LocationViewHolder(
    private val binding: ViewCardLocationItemBinding
  ) : RecyclerView.ViewHolder(binding.root) {
    companion object {
      const val ITEM_VIEW_TYPE = 0
    }
    val locationEditText: TextInputEditText
      get() = binding.locationItemEt
    val locationInputLayout: TextInputLayout
      get() = binding.locationItemTil
  }

  /**
   * Used to determine whether an item has changed or not.
   * This avoids to recompute the view of each item within the list.
   */
  class LocationDiffCallback : DiffUtil.ItemCallback<Location>() {

    /**
     * Rows are matched by googlePlaceId; full equality then decides whether a matched row is
     * rebound.
     */
    override fun areItemsTheSame(oldItem: Location, newItem: Location): Boolean {
      return oldItem.googlePlaceId == newItem.googlePlaceId
    }

    override fun areContentsTheSame(oldItem: Location, newItem: Location): Boolean {
      return oldItem == newItem
    }
  }

  /**
   * Manages the onClick for the location preview inside the recycler view
   */
  interface LocationClickListener {
    /**
     * Called with the location bound to the clicked row.
     */
    fun onLocationClick(location: Location)
  }
}
