/*
 * Shows study levels alongside a loading row and a retry row in one list built from
 * StudyLevelListItem values. getItemViewType maps each item subclass to a private type constant,
 * and onCreateViewHolder inflates the matching holder for that constant. onBindViewHolder wires
 * study-level clicks and retry clicks to the two callbacks given at construction. Loading rows
 * need no binding.
 */
package studylevel

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.ui.binding.DropdownSimpleItemBinding
import app.ui.binding.LoadingItemBinding
import com.zenterel.zenterel.databinding.FullWidthBinding
import app.profile.AvailableStudyLevel
import studylevel.StudyLevelListItem.AvailableStudyLevelItem
import studylevel.StudyLevelListItem.LoadingItem
import studylevel.StudyLevelListItem.RetryItem

class StudyLevelAdapter(
        private val onStudyLevelSelected: (AvailableStudyLevel) -> Unit,
        private val onRetry: () -> Unit,
) : ListAdapter<StudyLevelListItem, StudyLevelAdapter.ItemViewHolder>(StudyLevelListItem.ItemDiffCallback) {

    override fun getItemViewType(position: Int): Int {
        // The when is exhaustive over the sealed item class, so adding a subclass fails
        // compilation here until it is given a view type.
        return when (getItem(position)) {
            is AvailableStudyLevelItem -> VIEW_TYPE_STUDY_LEVEL
            is RetryItem -> VIEW_TYPE_RETRY
            is LoadingItem -> VIEW_TYPE_LOADING
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        when (holder) {
            is ItemViewHolder.StudyLevelViewHolder -> {
                // The holder kind was chosen from this position's item in getItemViewType, so a
                // StudyLevelViewHolder here implies an AvailableStudyLevelItem.
                val studyLevelItem = getItem(position) as AvailableStudyLevelItem
                holder.bind(studyLevelItem, onStudyLevelSelected)
            }
            is ItemViewHolder.RetryViewHolder -> holder.bind(onRetry)
            is ItemViewHolder.LoadingViewHolder -> Unit
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_STUDY_LEVEL -> ItemViewHolder.StudyLevelViewHolder(
                DropdownSimpleItemBinding.inflate(inflater, parent)
            )
            VIEW_TYPE_RETRY -> ItemViewHolder.RetryViewHolder(
                FullWidthBinding.inflate(inflater, parent, false)
            )
            VIEW_TYPE_LOADING -> ItemViewHolder.LoadingViewHolder(
                LoadingItemBinding.inflate(inflater, parent)
            )
            else -> throw IllegalArgumentException("Unknown viewType")
        }
    }

    /**
     * Sealed so onBindViewHolder can match every holder kind without an else branch.
     */
    sealed class ItemViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
        class StudyLevelViewHolder(val binding: DropdownSimpleItemBinding) : ItemViewHolder(binding) {
            fun bind(
                    item: AvailableStudyLevelItem,
                    onStudyLevelSelected: (AvailableStudyLevel) -> Unit,
            ) {
                binding.label.text = item.availableStudyLevel.name
                binding.root.setOnClickListener { onStudyLevelSelected(item.availableStudyLevel) }
            }
        }

        class RetryViewHolder(val binding: FullWidthBinding) : ItemViewHolder(binding) {
            fun bind(
                    onRetry: () -> Unit,
            ) {
                // Binding only sets the click listener; the retry row shows no item data.
                binding.retryButton.setOnClickListener { onRetry() }
            }
        }

        class LoadingViewHolder(binding: LoadingItemBinding) : ItemViewHolder(binding)
    }

    companion object {
        /**
         * The values only need to be distinct; they pass between getItemViewType and
         * onCreateViewHolder and are used nowhere else.
         */
        private const val VIEW_TYPE_STUDY_LEVEL = 1
        private const val VIEW_TYPE_RETRY = 2
        private const val VIEW_TYPE_LOADING = 3
    }

}
