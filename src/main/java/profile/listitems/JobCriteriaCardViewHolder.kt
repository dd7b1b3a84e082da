/*
 * Binds a job criteria card into the shared profile info card layout in one of two states. When
 * criteria are present, the recap edit view lists contract type, category, locations and, when it
 * can be formatted, a start date. When they are absent, a badge and an add prompt are shown
 * instead. Both states send taps to onCriteriaEdit. The companion factory inflates the binding
 * without attaching it to the parent, so the RecyclerView handles attachment.
 */
package profile.listitems

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.zenterel.zenterel.databinding.ProfileInfoCardBinding
import com.zenterel.zenterel.R
import com.zenterel.uicommon.customview.RecapInfoListItemView
import com.zenterel.uicommon.customview.RecapInfoView
import dates.formatDate
import app.uicommon.utils.ViewHolderFactory
import app.test.JobCriteriasCard
import logging.Logger
import text.format.MessageNode
import app.util2.resolveLocalizedString

class JobCriteriaCardViewHolder(val binding: ProfileInfoCardBinding) :
    BindableViewHolder<JobCriteriasCard>(binding) {

    override fun bind(item: JobCriteriasCard, callbacks: ProfileCallbacks?) {
        // The edit view id is set before branching, so it applies in both the filled and the empty
        // state.
        binding.profileRivEdit.id = R.id.search_criteria_card_riv_edit
        // A null criterias value falls through to the elvis run block below, which renders the
        // empty state.
        item.criterias?.let { criteria ->
            binding.root.id = R.id.search_criteria_card
            val context = binding.root.context

            // Every visibility is set explicitly in both branches because a recycled holder may
            // still show the other state's views.
            binding.badge.isVisible = false
            binding.profileRivEdit.isVisible = true
            binding.profileTrvAdd.isVisible = false

            // listOfNotNull drops only the start date row, which is null when startDate is null or
            // its formatting failed. The first three rows are always built.
            val list =
                listOfNotNull(
                    RecapInfoListItemView.ViewData(
                        title =
                            context.resolveLocalizedString(MessageNode.StringNode(R.string.update_search_criteria_card_contract_subtitle, null)).orEmpty(),
                        content = criteria.contractType
                    ),
                    RecapInfoListItemView.ViewData(
                        title =
                            context.resolveLocalizedString(MessageNode.StringNode(R.string.update_search_criteria_card_category_subtitle, null)).orEmpty(),
                        content = criteria.torvaVo
                    ),
                    RecapInfoListItemView.ViewData(
                        title =
                            context.resolveLocalizedString(MessageNode.StringNode(R.string.update_search_criteria_card_location_subtitle, null)).orEmpty(),
                        content = criteria.locations
                    ),

                    criteria.startDate?.let { startDate ->
                        runCatching {
                            // runCatching wraps building this row, so an exception from formatDate
                            // on an unparsable date is logged and getOrNull turns it into null.
                            // The bind carries on without the row. The picker's first item text is
                            // passed to formatDate as its placeholder.
                            RecapInfoListItemView.ViewData(
                                title =
                                    resolveLocalizedString(
                                        context,
                                        MessageNode.StringNode(
                                            id =
                                                R.string
                                                    .update_search_criteria_card_start_date_subtitle,
                                            substitutions = null
                                        )
                                    ).orEmpty(),
                                content =
                                    "$startDate".formatDate(
                                        placeholder =
                                            resolveLocalizedString(
                                                context,
                                                MessageNode.StringNode(
                                                    id =
                                                        R.string
                                                            .beginning_search_criteria_picker_first_item_text,
                                                    substitutions = null
                                                )
                                            )
                                    )
                            )
                        }
                            .onFailure { throwable ->
                                Logger.log(
                                    """JobCriteriasCardItemViewHolder
                                |Could not parse received date : $startDate
                                |with exception : $throwable""".trimMargin()
                                )
                            }
                            .getOrNull()
                    }
                )

            // The trailing lambda calls onCriteriaEdit through safe calls, so a null callbacks
            // object or a null handler makes the tap do nothing.
            binding.profileRivEdit.setupView(
                RecapInfoView.RecapInfoItem.ListInfoItem(
                    title =
                        context.resolveLocalizedString(MessageNode.StringNode(R.string.job_criteria_field_title, null)).orEmpty(),
                    items = list
                ) { callbacks?.onCriteriaEdit?.invoke() }
            )
        }
            ?: run {
                // Empty state: the badge and the add prompt replace the edit view, and the prompt
                // shows the criteria icon, title and onboarding description.
                binding.root.id = R.id.search_criteria_card_empty
                binding.badge.isVisible = true
                binding.profileRivEdit.isVisible = false
                binding.profileTrvAdd.isVisible = true
                binding.profileTrvAdd.setupImage(R.drawable.ic_job_criteria)
                binding.profileTrvAdd.setupTitle(R.string.job_criteria_field_title)
                binding.profileTrvAdd
                    .setupSubTitle(R.string.onboarding_profile_job_criteria_field_description)
                // In the empty state the whole card is the tap target, and it opens the same
                // criteria editor as the filled state.
                binding.root.setOnClickListener { callbacks?.onCriteriaEdit?.invoke() }
            }
    }

    /**
     * The factory creates the holder from a freshly inflated ProfileInfoCardBinding, passing false
     * so the view is not attached to the parent yet.
     */
    companion object : ViewHolderFactory<RecyclerView.ViewHolder> {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): RecyclerView.ViewHolder =
            JobCriteriaCardViewHolder(ProfileInfoCardBinding.inflate(inflater, parent, false))
    }
}
