/*
 * Binds the result-count header. It shows a pluralized count with the number coloured in the
 * theme's primary colour, plus a sort button. The views are looked up once at construction.
 * bindSize rewrites the text, content description, visibility, enabled state, accessibility flag
 * and click listener on every call, so a recycled holder keeps nothing from its previous row.
 */
package app.jobsearch.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.text.SpannableString
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import app.util4.colorize
import com.google.android.material.color.MaterialColors
import com.zenterel.zenterel.R
import search.sort.SortOption
import text.format.MessageNode
import app.util2.resolveLocalizedString

class SizeSearchViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object {}

    private var numberTextView: TextView = view.findViewById<View>(R.id.view_search_size_item_number) as TextView
    private var sortFilterView: ImageView = itemView.findViewById<View>(R.id.sort_filter) as ImageView

    fun bindSize(
        size: Int,
        isActivated: Boolean,
        sortItem: SortOption,
        searchFeedItemAction: JobSearchItemListener,
        isLoading: Boolean
    ) {
        numberTextView.text =
            SpannableString(
                itemView.context.resolveLocalizedString(
                    MessageNode.PluralNode(
                        R.plurals.search_main_job_match_count,
                        size,
                        mapOf(
                            "jobs_count" to size.toString()
                        )
                    )

                )
            ).apply {
                // Colours the count's digits within the formatted text; for size 12, the
                // characters "12" take the primary colour.
                colorize(
                    size.toString(),
                    MaterialColors.getColor(numberTextView.context, R.attr.colorPrimary, "colorNotFound")
                )
            }


        // When active, screen readers hear the count and the sort name, for example 12 with the
        // relevance label; otherwise they read the visible text.
        numberTextView.contentDescription  = if (isActivated) {
            itemView.context.resolveLocalizedString(
                MessageNode.StringNode(
                    R.string.accessibility_search_size_result_sort, mapOf(
                        "jobs_number_value" to size.toString(),
                        "sort_name" to
                                when (sortItem) {
                                    is SortOption.RelevantSort -> itemView.context.resolveLocalizedString(MessageNode.StringNode(R.string.accessibility_job_sort_relevance_key, null))
                                    is SortOption.MostRecentSort -> itemView.context.resolveLocalizedString(MessageNode.StringNode(R.string.accessibility_job_sort_time_key, null))
                                }.orEmpty()
                    )
                )
            )
        } else numberTextView.text

        sortFilterView.apply {
            // Hides the button while loading; SearchFeedAdapter always passes false here.
            isGone = isLoading
            isEnabled = isActivated
            // An inactive button is also dropped from accessibility, which matches the content
            // description that leaves out the sort.
            importantForAccessibility = if (isActivated) View.IMPORTANT_FOR_ACCESSIBILITY_YES
            else View.IMPORTANT_FOR_ACCESSIBILITY_NO
            // Android does not deliver clicks to disabled views, so this only fires while
            // isActivated is true.
            setOnClickListener { searchFeedItemAction.onShareJob() }
        }

    }
}
