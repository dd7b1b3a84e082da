/*
 * Feeds a fixed list of tutorial items to a RecyclerView, one page per item. Each holder is
 * inflated from the pager item layout. Binding copies the item's icon, title and body into the
 * holder's views.
 */
package app.tuto

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenterel.zenterel.databinding.TutoPagerItemBinding

class TutoPagerAdapter(val items: List<TutoItem>) :
    RecyclerView.Adapter<TutoPagerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TutoPagerViewHolder {
        // Passing false for attachToRoot leaves adding the view to the RecyclerView.
        val view = TutoPagerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TutoPagerViewHolder(
            view
        )
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: TutoPagerViewHolder, position: Int) {
        // The position stays within 0 until items.size, the count reported by getItemCount.
        val item = this.items[position]
        holder.iconView.setImageResource(item.icon)
        holder.titleView.text = item.title
        holder.descriptionView.text = item.body
    }
}
