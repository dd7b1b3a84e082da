/*
 * Shows filter rows in a RecyclerView, mapping each FilterItem subtype to one of four view types
 * and holder classes. getItemViewType picks the type for a position, onCreateViewHolder builds the
 * matching holder, and onBindViewHolder fills the row and wires its tap or switch to a callback in
 * the OnFilterActionListener passed in. The list comes in through ListAdapter's submitList and is
 * diffed with SearchDiffCallback. Placeholder rows get no bind step.
 */
package filter.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zenterel.zenterel.R
import com.zenterel.zenterel.databinding.FilterSchoolItemBinding
import com.zenterel.zenterel.databinding.FilterSectionItemBinding
import com.zenterel.zenterel.databinding.FilterSwitchItemBinding
import app.jobsearch.view.SearchDiffCallback
import app.util2.resolveLocalizedString
import text.format.MessageNode

class FilterAdapter(val actions: OnFilterActionListener) :
    ListAdapter<FilterItem, RecyclerView.ViewHolder>(SearchDiffCallback(1)) {

    /**
     * Each number here must match a value returned by getItemViewType; any other number throws
     * IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            // Type 0 gets its holder from that holder's own factory rather than being inflated
            // here.
            0 -> OfferViewHolder.from(parent)
            1 -> SwitchViewHolder(
                FilterSwitchItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            2 -> ProfileViewHolder(
                FilterSchoolItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            3 -> SectionViewHolder(
                FilterSectionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            else -> throw IllegalArgumentException("Unknown viewType: $viewType")
        }

    /**
     * This is a when expression over the sealed FilterItem, so it must cover every subclass.
     * EasyApplyFilterItem and any other SwitchFilterItem subclass fall under type 1 through the
     * SwitchFilterItem branch.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is ContractFilterItem, is StudyLevelFilterItem, is LocationFilterItem,
        is BusinessTypeFilterItem, is LanguageFilterItem, is StartDateFilterItem,
        is ContractDurationFilterItem, is CompanyCategoryFilterItem, is PositionCategoryFilterItem ->
            0

        is SwitchFilterItem ->
            1

        is SchoolFilterItem -> 2
        is PlaceholderFilterItem -> 3
    }

    /**
     * The work is chosen by holder class. SectionViewHolder has no branch, so placeholder rows
     * keep their inflated layout as is.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is OfferViewHolder -> {
                val data = getItem(position)
                // Each offer item type maps to its own click callback. Any other type falls back
                // to the shared no-op.
                val onItemClick = when (getItem(position)) {
                    is ContractFilterItem -> actions.onContractClicked
                    is LocationFilterItem -> actions.onLocationClicked
                    is BusinessTypeFilterItem -> actions.onBusinessTypeClicked
                    is LanguageFilterItem -> actions.onLanguageClicked
                    is StartDateFilterItem -> actions.onStartDateClicked
                    is CompanyCategoryFilterItem -> actions.onCompanyCategoryClicked
                    is StudyLevelFilterItem -> actions.onStudyLevelClicked
                    is ContractDurationFilterItem -> actions.onContractDurationClicked
                    is PositionCategoryFilterItem -> actions.onCategoryClicked
                    else -> EmptyAction
                }
                // If items is empty, the counter and the joined list are both hidden. For example,
                // items ["A","B"] shows the counter "2" and the text "A | B".
                val items = data.items
                with(holder.binding) {
                    filterItemTitle.text = data.name
                    filterItemTvCounter.text = items.size.toString()
                    filterItemTvCounter.isVisible = items.isNotEmpty()
                    filterItemListItemsTv.text = data.items.joinToString(separator = " | ")
                    filterItemListItemsTv.isVisible = items.isNotEmpty()
                }

                // The listener is replaced on every bind, so a recycled row never keeps the
                // callback of the item it showed before.
                holder.itemView.setOnClickListener {
                    onItemClick.invoke()
                }
                // The accessibility label is built from a localized template filled with the
                // category name and the count of values.
                holder.itemView.contentDescription = holder.binding.root.context.resolveLocalizedString(
                    MessageNode.StringNode(
                        R.string.accessibility_filter_category_list_item,
                        mapOf(
                            "filter_category_name" to data.name,
                            "number_of_filters" to items.size.toString()
                        )
                    )
                )
            }

            is SwitchViewHolder -> {
                // Type-1 positions always hold a SwitchFilterItem, so this cast matches what
                // getItemViewType assigned.
                val data = getItem(position) as SwitchFilterItem
                // Only EasyApplyFilterItem reports toggles. Every other switch row gets the no-op.
                val onSwitchFunction = when (getItem(position)) {
                    is EasyApplyFilterItem -> actions.onEasyApplyCheck
                    else -> EmptyBooleanAction
                }
                with(holder.binding) {
                    titleText.text = data.name
                    val items = data.items
                    filterItemTvCounter.text = items.size.toString()
                    filterItemTvCounter.isVisible = items.isNotEmpty()
                    // The old listener is cleared before isChecked is restored. Otherwise setting
                    // the state from data would fire the listener left from the row's previous
                    // item.
                    switchView.setOnCheckedChangeListener(null)
                    switchView.isChecked = data.isChecked
                }

                // A tap anywhere on the row toggles the switch through performClick. That change
                // then reaches the checked-change listener attached below.
                holder.itemView.setOnClickListener {
                    holder.binding.switchView.performClick()
                }
                // This listener is attached only after the state has been set, so only later
                // toggles reach onSwitchFunction.
                holder.binding.switchView.setOnCheckedChangeListener { buttonView, isChecked ->
                    onSwitchFunction(isChecked)
                }
            }

            is ProfileViewHolder -> {
                // Type-2 positions always hold a SchoolFilterItem, as set in getItemViewType.
                val data = getItem(position) as SchoolFilterItem
                with(holder.item) {
                    schoolName.text = schoolName.context.resolveLocalizedString(
                        MessageNode.StringNode(
                            R.string.filter_specialized_section_title,
                            mapOf("uni_name" to data.school.name)
                        )
                    )
                    // Glide loads the logo URL as a circle-cropped bitmap. If the load fails, it
                    // shows the empty company logo drawable.
                    Glide.with(schoolLogo.context)
                        .asBitmap()
                        .load(Uri.parse(data.school.logoUrl))
                        .circleCrop()
                        .error(R.drawable.ic_empty_company_logo)
                        .into(schoolLogo)
                    // Same order as the toggle row: clear the listener, restore the state, then
                    // attach. The callback gets only the new state, not which school changed.
                    selectedSwitch.let {
                        it.setOnCheckedChangeListener(null)
                        it.isChecked = data.isSelected
                        it.setOnCheckedChangeListener { _, isChecked ->
                            actions.onPartnerCheck(isChecked)
                        }
                    }
                    // The expanded switch follows the same clear, set, attach order and reports to
                    // onExclusiveCheck.
                    expandedSwitch.let {
                        it.setOnCheckedChangeListener(null)
                        it.isChecked = data.isExpanded
                        it.setOnCheckedChangeListener { _, isChecked ->
                            actions.onExclusiveCheck(isChecked)
                        }
                    }
                }
            }
        }
    }

    companion object
}
