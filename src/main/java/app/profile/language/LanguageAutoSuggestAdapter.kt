/*
 * Shows language names in a RecyclerView and narrows them as the user types. The constructor
 * submits every value of languageMap. The Filter runs a substring match over those same values and
 * submits its result, so each search starts from the full map and not from the rows currently
 * shown. Row taps go through ThreeWayClickListener with the item exactly as stored.
 */
package app.profile.language

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DropdownSimpleItemBinding
import java.util.Locale

class LanguageAutoSuggestAdapter(private val itemClickListener: LanguageCallback,
    val languageMap: Map<String, String>)
    : ListAdapter<String, LanguageAutoSuggestAdapter.LanguageViewHolder>(
    LanguageDiffCallback()), Filterable {

    init {
        // The list holds only the map's values (the names); the keys are not part of it.
        submitList(languageMap.values.toList())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder =
        LanguageViewHolder(DropdownSimpleItemBinding.inflate(LayoutInflater.from(parent.context), parent))

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        // Capitalization affects only the displayed text; the click listener below receives the
        // uncapitalized item.
        val language = getItem(position).capitalize(Locale.getDefault())
        holder.titleView.text = language
        holder.itemView.setOnClickListener(
                ThreeWayClickListener(this, itemClickListener, getItem(position), 1)
        )
    }

    override fun getFilter(): Filter = LanguageFilter()

    inner class LanguageFilter : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val filterString = constraint?.toString()?.lowercase()
            val results = FilterResults()
            val mutableList =
                if (filterString.isNullOrEmpty())
                    languageMap.values.toList()
                else
                    languageMap.values.filter {
                        // A plain substring match, so "ng" keeps "english" and any other name
                        // containing it.
                        it.lowercase(Locale.getDefault()).contains(filterString)
                    }
            results.values = mutableList
            return results
        }

        override fun publishResults(constraint: CharSequence?, filterResults: FilterResults) {
            // Filter delivers results on the main thread, and submitList then diffs them against
            // the current rows.
            submitList((filterResults.values as List<*>).map { it as String })
        }
    }

    inner class LanguageViewHolder(binding: DropdownSimpleItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val titleView: TextView = binding.label
    }
}
