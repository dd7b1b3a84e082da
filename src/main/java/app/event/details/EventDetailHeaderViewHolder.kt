/*
 * Shows an event header row: Glide loads the image at ImgUri center-cropped into one view, and the
 * item's title and type go into two text views. The companion create inflates the header layout
 * and looks up three children in a fixed order, so a holder is only built when all three exist. If
 * any is absent, creation throws instead of returning a partial binding.
 */
package app.event.details

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.observers.ScreenItem
import app.event.details.EventDetailHeaderItemLayoutBinding as CategoriesFilterBinding
import app.util.ViewFinder
import com.bumptech.glide.Glide
import com.zenterel.zenterel.R

class EventDetailHeaderViewHolder(private val binding: CategoriesFilterBinding) : BaseViewHolder<ScreenItem>(binding.root) {
    override fun bind(position: Int, screenItem: ScreenItem) {
        screenItem as ScreenItem.HeaderItem

        // centerCrop scales the image to fill the target view and trims the overflow. Uri.parse
        // does not validate ImgUri.
        Glide.with(binding.root.context)
                .load(Uri.parse(screenItem.ImgUri))
                .centerCrop().into(binding.recyclerView)
        binding.container.text = screenItem.title
        binding.confirmButton.text = screenItem.type

    }

    companion object {
        fun create(parent: ViewGroup, inflater: LayoutInflater): EventDetailHeaderViewHolder {
            val view = inflater.inflate(R.layout.event_detail_header_item_layout, parent, false)
            // Tracks the id of the child being looked up, so a missing one can be reported
            var missingId = R.id.description
            // The lookups run description, imageView, title, and each success moves missingId on.
            // For example, if description and imageView exist but title does not, missingId is
            // R.id.title when the throw is reached.
            val description = ViewFinder.findChildViewById(view, R.id.description) as TextView?
            if (description != null) {
                missingId = R.id.imageView
                val imageView = ViewFinder.findChildViewById(view, R.id.imageView) as ImageView?
                if (imageView != null) {
                    missingId = R.id.title
                    val title = ViewFinder.findChildViewById(view, R.id.title) as TextView?
                    if (title != null) {
                        val layout = view as ConstraintLayout
                        return EventDetailHeaderViewHolder(CategoriesFilterBinding(layout, description, imageView, title))
                    }
                }
            }
            // Reached only when a lookup returned null. getResourceName turns missingId into a
            // readable resource name for the message.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
    }
}
