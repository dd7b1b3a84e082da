/*
 * Holds the title, description and icon views of one tutorial page. They are looked up once from
 * the binding, so the adapter can fill them on each bind.
 */
package app.tuto

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenterel.zenterel.databinding.TutoPagerItemBinding

class TutoPagerViewHolder(binding: TutoPagerItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    val titleView: TextView = binding.tutoPagerItemTitle
    val descriptionView: TextView = binding.tutoPagerItemDescription
    val iconView: ImageView = binding.tutoPagerItemIv
}
