/*
 * Shows languages in a RecyclerView list. Each row has the language's name, taken from its code in
 * the device locale, and a localized label for its level. A tap on a row reports that language to
 * the listener. Rows are diffed by plain equality. A companion function gives the same level
 * labels as resource ids, for use outside the rows.
 */
package app.profile.language

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.profile.Language
import com.zenterel.core.entities.profile.LanguageLevel
import com.zenterel.zenterel.R
import com.zenterel.zenterel.databinding.ViewCardLanguageItemBinding
import java.util.Locale

class LanguageAdapter(val itemClickListener: OnLanguageClickListener) :
    ListAdapter<Language, LanguageAdapter.LanguageViewHolder>(LanguageDiffCallback()) {
    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val language = getItem(position)
        // Example: on a French device the code "en" gives "anglais", shown as "Anglais"; the first
        // letter is title-cased because some locales name languages in lowercase.
        holder.titleView.text = Locale(language.code).displayLanguage.replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
        }
        // This mapping repeats levelTitle below, so changing a label means changing both places.
        when (language.level) {
            LanguageLevel.ELEMENTARY -> holder.levelView.text =
                holder.levelView.context.getString(R.string.language_level_elementary)
            LanguageLevel.LIMITED -> holder.levelView.text =
                holder.levelView.context.getString(R.string.language_level_limited_working)
            LanguageLevel.PROFESSIONAL -> holder.levelView.text =
                holder.levelView.context.getString(R.string.language_level_professional_working)
            LanguageLevel.FULL_PROFESSIONAL -> holder.levelView.text =
                holder.levelView.context.getString(R.string.language_level_full_pofessional)
            LanguageLevel.NATIVE -> holder.levelView.text =
                holder.levelView.context.getString(R.string.language_level_native_or_bilingual)

        }
        // The listener is set again on each bind, so a recycled row reports the language it now
        // shows.
        holder.itemView.setOnClickListener { itemClickListener.onLanguageClick(language) }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LanguageViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return LanguageViewHolder(
            ViewCardLanguageItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    class LanguageViewHolder(binding: ViewCardLanguageItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val titleView = binding.viewCardLanguageItemTitle
        val levelView = binding.viewCardLanguageItemLevel
        companion object {
            const val viewType = 0
        }
    }

    class LanguageDiffCallback : DiffUtil.ItemCallback<Language>() {
        override fun areItemsTheSame(oldItem: Language, newItem: Language): Boolean {
            // Identity and content both use full equality, so an edited level makes a row count as
            // removed and re-added rather than changed in place.
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Language, newItem: Language): Boolean {
            return oldItem == newItem
        }
    }

    interface OnLanguageClickListener {
        fun onLanguageClick(language: Language)
    }

    companion object {
        /** The title of [level], as the rows show it. */
        fun levelTitle(level: LanguageLevel): Int = when (level) {
            LanguageLevel.ELEMENTARY -> R.string.language_level_elementary
            LanguageLevel.LIMITED -> R.string.language_level_limited_working
            LanguageLevel.PROFESSIONAL -> R.string.language_level_professional_working
            LanguageLevel.FULL_PROFESSIONAL -> R.string.language_level_full_pofessional
            LanguageLevel.NATIVE -> R.string.language_level_native_or_bilingual
        }
    }
}
