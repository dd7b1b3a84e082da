/*
 * Shows Experience items as cards and reports taps to a listener. ListAdapter diffs each submitted
 * list with ExperienceDiffCallback, creates holders from the card layout and binds each item
 * through ExperienceViewHolder.bind. That method fills the title, organization, location, contract
 * type, date range and logo, and sets the click handler.
 */
package app.ui.listeners

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.BusinessTypeBindingHelper
import app.util.DateFormatter
import app.util2.resolveLocalizedString
import com.bumptech.glide.Glide
import com.zenterel.core.entities.profile.Experience
import com.zenterel.zenterel.R
import com.zenterel.zenterel.databinding.ViewCardExperienceItemBinding
import text.format.MessageNode

class ExperiencesAdapter(
    private val itemClickListener: OnExperienceClickListener
) : ListAdapter<Experience, ExperiencesAdapter.ExperienceViewHolder>(ExperiencesAdapter.ExperienceDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExperienceViewHolder {
        // The row gets layout params from the parent but is not attached, since RecyclerView
        // attaches holder views itself.
        val itemView = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.view_card_experience_item, parent, false)
        val binding = ViewCardExperienceItemBinding.bind(itemView)
        return ExperienceViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ExperienceViewHolder, position: Int) {
        val experience = getItem(position)
        holder.bind(experience, itemClickListener)
    }

    inner class ExperienceViewHolder(
        private val binding: ViewCardExperienceItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Holders are recycled, so every view is set on each bind, including hiding the duration
         * and resetting the logo, so nothing is left over from a previous item.
         */
        fun bind(experience: Experience, clickListener: OnExperienceClickListener) {
            with(binding) {
                viewCardExperienceTitle.text = experience.title
                viewCardExperienceCompanyTv.text = experience.organization.name
                // A missing location gives an empty string rather than keeping the previous row's
                // text.
                viewCardExperienceLocation.text =
                    experience.location?.let { BusinessTypeBindingHelper.formatLocation(it) }.orEmpty()
                viewCardExperiencePositionTv.text = experience.contractType?.name
                // The range is shown only when the start date formats to a non-null value;
                // otherwise the duration view is hidden.
                DateFormatter.formatMonthYearShort(experience.startTime)?.let { formattedStartDate ->
                    viewCardExperienceDuration.visibility = View.VISIBLE
                    // The end date falls back to the current-experience text both when endTime is
                    // null or empty and when formatting it returns null; if that text itself
                    // resolves to null, an empty string is used.
                    viewCardExperienceDuration.text = resolveLocalizedString(
                        viewCardExperienceDuration.context,
                        MessageNode.StringNode(
                            R.string.experiences_start_end_date_formatting,
                            mapOf(
                                "start_date" to formattedStartDate,
                                // Without a usable end date the experience is still ongoing
                                "end_date" to (experience.endTime.takeIf { !it.isNullOrEmpty() }
                                    ?.let { DateFormatter.formatMonthYearShort(it) }
                                    ?: resolveLocalizedString(
                                        viewCardExperienceDuration.context,
                                        MessageNode.StringNode(
                                            R.string.experiences_current_date_exp,
                                            null
                                        )
                                    ).orEmpty())
                            )
                        )
                    )
                } ?: run {
                    viewCardExperienceDuration.visibility = View.GONE
                }
                // Null or empty logo URLs skip loading; the fallback clears any Glide request
                // still aimed at this recycled view before setting the placeholder, so an earlier
                // item's logo cannot arrive later.
                experience.organization.logoUrl.takeIf { !it.isNullOrEmpty() }?.let { logoUrl ->
                    Glide.with(viewCardExperienceLogoIv.context)
                        .load(logoUrl.toUri())
                        .circleCrop()
                        .placeholder(R.drawable.ic_empty_company_logo)
                        .into(viewCardExperienceLogoIv)
                } ?: run {
                    Glide.with(viewCardExperienceLogoIv.context).clear(viewCardExperienceLogoIv)
                    viewCardExperienceLogoIv.setImageResource(R.drawable.ic_empty_company_logo)
                }
                // The listener is replaced on every bind and captures the item bound now.
                root.setOnClickListener {
                    clickListener.onExperienceSelected(experience)
                }
            }
        }
    }

    /**
     * Both checks use equals, so an edited Experience counts as a different item and is animated
     * as a removal plus an insertion, not a change.
     */
    private class ExperienceDiffCallback : DiffUtil.ItemCallback<Experience>() {

        override fun areItemsTheSame(oldItem: Experience, newItem: Experience): Boolean =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: Experience, newItem: Experience): Boolean =
            oldItem == newItem
    }

    /**
     * The adapter always passes the item bound to the tapped row.
     */
    interface OnExperienceClickListener {
        fun onExperienceSelected(experience: Experience?)
    }
}
