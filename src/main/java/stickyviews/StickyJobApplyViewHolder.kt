/*
 * Fills the job detail's sticky apply bar from a section item: the first name of any of three
 * apply kinds, a button label chosen by kind, and a tap that hands the same item back to the
 * caller.
 */
package stickyviews

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.detail.ExternalStickyApply
import app.detail.FastStickyApply
import app.detail.SectionItem
import app.detail.TwoClickStickyApply
import com.zenterel.zenterel.R
import com.zenterel.zenterel.databinding.StickyJobApplyBinding

/** The apply bar kept at the bottom of the job detail: the student's name and the job's apply button. */
class StickyJobApplyViewHolder(private val binding: StickyJobApplyBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: SectionItem, onApply: (SectionItem) -> Unit) {
        // Any other item kind gives null, which leaves the name empty.
        val firstName = when (item) {
            is ExternalStickyApply -> item.firstName
            is FastStickyApply -> item.firstName
            is TwoClickStickyApply -> item.firstName
            else -> null
        }
        binding.stickyApplyName.text = firstName
        // External items get their own label; fast and two-click items share the plain one.
        binding.stickyApplyButton.setText(
            if (item is ExternalStickyApply) R.string.job_details_external_apply_button_title else R.string.job_details_apply_button_title
        )
        binding.stickyApplyButton.setOnClickListener { onApply(item) }
    }

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup) =
            StickyJobApplyViewHolder(StickyJobApplyBinding.inflate(inflater, parent, false))
    }
}
