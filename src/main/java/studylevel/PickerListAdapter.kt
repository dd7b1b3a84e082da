/*
 * Drives one list of either schools or countries, fixed at construction by which secondary
 * constructor is used. Each constructor stores a view type, its listener typed as Any, and a
 * matching diff callback. onCreateViewHolder and onBindViewHolder branch on that stored type, not
 * on RecyclerView's per-position viewType argument, so one adapter instance never mixes both kinds
 * of rows.
 */
package studylevel

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.jobsearch.view.SearchDiffCallback
import app.school.dialog.SchoolSelectionListener
import app.school.dialog.SchoolViewHolder
import app.ui.binding.DropdownSimpleItemBinding
import com.zenterel.core.entities.School
import com.zenterel.zenterel.R

class PickerListAdapter private constructor(
        private val viewType: Int,
        private val listener: Any,
        diffCallback: DiffUtil.ItemCallback<Any>,
) : ListAdapter<Any, RecyclerView.ViewHolder>(diffCallback) {

    constructor(itemClickListener: SchoolSelectionListener) : this(
        ViewType.School,
        itemClickListener,
        SearchDiffCallback(2)
    )

    constructor(onCountrySelected: (CountryInfo) -> Unit) : this(
        ViewType.Country,
        onCountrySelected,
        CountryInfo.DIFF_CALLBACK as DiffUtil.ItemCallback<Any>
    )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            ViewType.Country -> {
                val countryHolder = holder as CountryViewHolderBase
                if (countryHolder is CountryViewHolderBase.CountryViewHolder) {
                    // Items and listener are cast back to the types the constructor paired with
                    // this view type, so submitting items of the other kind would throw
                    // ClassCastException.
                    val countryInfo = getItem(position) as CountryInfo
                    @Suppress("UNCHECKED_CAST")
                    val onCountrySelected = listener as (CountryInfo) -> Unit
                    countryHolder.bind(countryInfo, onCountrySelected)
                }
            }
            ViewType.School -> {
                val schoolViewHolder = holder as SchoolViewHolder
                val schoolInfo = getItem(position) as School
                val onSchoolClickListener = listener as SchoolSelectionListener
                schoolViewHolder.bind(schoolInfo, onSchoolClickListener)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (this.viewType) {
            ViewType.Country -> CountryViewHolderBase.CountryViewHolder(
                DropdownSimpleItemBinding.inflate(LayoutInflater.from(parent.context), parent)
            )
            ViewType.School -> SchoolViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.dropdown_simple_item, parent, false)
            )
            else -> SchoolViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.dropdown_simple_item, parent, false)
            )
        }
    }

    object ViewType {
        const val Country = 0
        const val School = 1
    }
}
