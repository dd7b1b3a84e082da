/*
 * Shows one card per profile section (CV, job criteria, languages) in a RecyclerView, styled as
 * filled or pending. ListAdapter diffs the submitted CompleteProfileItem list with
 * CompleteProfileDiffCallback. onCreateViewHolder inflates the item layout, and onBindViewHolder
 * maps each item type to icon and text resources for CompleteProfileViewHolder.bind. Only unfilled
 * items forward taps to OnItemClickListener, passing the item's type.
 */
package onboarding.profile

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenterel.zenterel.databinding.CompleteProfileItemBinding as ProgressBinding
import com.zenterel.zenterel.R
import onboarding.profile.CompleteProfileAdapter.CompleteProfileItem
import onboarding.profile.CompleteProfileAdapter.CompleteProfileItem.CompleteProfileItemType

class CompleteProfileAdapter(
    private val itemClickListener: OnItemClickListener,
) : ListAdapter<CompleteProfileItem, RecyclerView.ViewHolder>(CompleteProfileDiffCallback()) {

    /**
     * The cast holds because onCreateViewHolder only creates CompleteProfileViewHolder; a new item
     * type needs its own branch below to get an icon and texts.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CompleteProfileViewHolder).run {
            with(getItem(position)) {
                when (type) {
                    CompleteProfileItemType.CV -> {
                        bind(
                            this.filled,
                            R.drawable.ic_cv_upload,
                            R.string.cv_field_title,
                            R.string.onboarding_profile_cv_field_description
                        )
                    }
                    CompleteProfileItemType.CRITERIAS -> {
                        bind(
                            this.filled,
                            R.drawable.ic_job_criteria,
                            R.string.job_criteria_field_title,
                            R.string.onboarding_profile_job_criteria_field_description
                        )
                    }
                    CompleteProfileItemType.LANGUAGES -> {
                        bind(
                            this.filled,
                            R.drawable.ic_languages,
                            R.string.languages_field_title,
                            R.string.onboarding_profile_languages_field_description
                        )
                    }
                }

                // on field completed disable click
                if (!filled) {
                    // Passes the item's type rather than its position, so the listener knows which
                    // section to open.
                    binding.progressView.setOnClickListener {
                        itemClickListener.onItemClick(type)
                    }
                } else {
                    // Views are recycled, so a listener left by an earlier unfilled item must be
                    // removed; setOnClickListener marks the view clickable even when given null,
                    // which is why clickable is reset next.
                    binding.progressView.setOnClickListener(null)
                    binding.progressView.isClickable = false
                }
            }
        }
    }

    /**
     * viewType is not read, so every row uses the same layout, inflated unattached because
     * RecyclerView attaches it itself.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.complete_profile_item, parent, false).run {
                    ProgressBinding.bind(this)
                }

        return CompleteProfileViewHolder(
            binding
        )
    }

    /**
     * Equality covers both type and filled, which the diff callback relies on.
     */
    data class CompleteProfileItem(
        val type: CompleteProfileItemType,
        val filled: Boolean
    ) {
        enum class CompleteProfileItemType {
            CV,
            CRITERIAS,
            LANGUAGES
        }
    }

    class CompleteProfileViewHolder(val binding: ProgressBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Sets the icon and texts, then styles the card: filled items get a check icon, a stroke
         * and no elevation, while pending ones get an arrow icon, no stroke and a 4 px max
         * elevation.
         */
        fun bind(
            filled: Boolean,
            drawableRes: Int,
            titleRes: Int,
            descriptionRes: Int
        ) {
            binding.rightIcon.setImageResource(drawableRes)
            binding.subtitleView.setText(titleRes)
            binding.titleView.setText(descriptionRes)
            if (filled) {
                binding.leftIcon.setImageResource(R.drawable.ic_green_check_filled)
                // The stroke scales with density: 480 dpi gives 480 / 160 * 1 = 3 px, and 120 dpi
                // gives 0.75, which truncates to 0 px.
                with(binding.stateCard) {
                    // 1dp in pixels
                    strokeWidth = (context.resources.displayMetrics.densityDpi.toFloat() / 160 * 1).toInt()
                    maxCardElevation = 0f
                }
            } else {
                binding.leftIcon.setImageResource(R.drawable.ic_greater_then)
                with(binding.stateCard) {
                    // Both branches set stroke and elevation, because a recycled holder may still
                    // show the other state's values.
                    strokeWidth = 0
                    maxCardElevation = 4f
                }
            }
        }

        companion object {
            val defaultViewType: Int = 0
        }
    }

    /**
     * Both checks use full equality, so when CV changes from unfilled to filled, DiffUtil treats
     * it as a different item and removes and reinserts it.
     */
    class CompleteProfileDiffCallback : DiffUtil.ItemCallback<CompleteProfileItem>() {
        override fun areItemsTheSame(
            oldItem: CompleteProfileItem,
            newItem: CompleteProfileItem
        ): Boolean = oldItem == newItem

        override fun areContentsTheSame(
            oldItem: CompleteProfileItem,
            newItem: CompleteProfileItem
        ): Boolean = oldItem == newItem
    }

    /**
     * Implemented by the host; receives the type of the unfilled item that was tapped.
     */
    interface OnItemClickListener {
        fun onItemClick(itemType: CompleteProfileItem.CompleteProfileItemType)
    }
}
