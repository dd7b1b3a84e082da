/*
 * Binds the shortlist answer bar: it hides the whole row once the item's state is completed, and
 * it sends accept and decline taps to the caller's callbacks, which take no arguments.
 */
package stickyviews

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.detail.ShortlistStickyApply
import com.zenterel.zenterel.databinding.StickyShortlistApplyBinding

/** The shortlist's answer bar at the bottom of its detail: accept or decline, hidden once answered. */
class StickyShortlistApplyViewHolder(private val binding: StickyShortlistApplyBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: ShortlistStickyApply, onAccept: () -> Unit, onReject: () -> Unit) {
        // GONE frees the bar's space, and any other state sets it visible again, which matters
        // when a holder is reused.
        binding.root.visibility =
            if (item.state == ShortlistStickyApply.StickyApplyState.CompletedState) View.GONE else View.VISIBLE
        binding.stickyShortlistAccept.setOnClickListener { onAccept() }
        binding.stickyShortlistReject.setOnClickListener { onReject() }
    }

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup) =
            StickyShortlistApplyViewHolder(StickyShortlistApplyBinding.inflate(inflater, parent, false))
    }
}
