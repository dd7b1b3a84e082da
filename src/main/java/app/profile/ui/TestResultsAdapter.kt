/*
 * Shows Freya and Marco test items, completed or not, as cards in a list. Each item class maps to
 * its own view type constant, and onCreateViewHolder turns that constant into a specific holder
 * class. onBindViewHolder then dispatches on the holder class and casts the item back, so these
 * three places must stay in step. Each bind wires the card's click to onTestClicked and then
 * reports the item through onBound.
 */
package app.profile.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import app.rank.ui.BottomSpacingItemDecoration
import app.test.FreyaCompletedTestItem
import app.test.FreyaUnCompletedTestItem
import app.test.MarcoCompletedTestItem
import app.test.MarcoUnCompletedTestItem
import app.test.TestItem2 as TestItem
import text.format.MessageNode
import app.util.IsoDateParser
import dimensions.dpToPx
import app.util.getOrLogError
import app.util2.resolveLocalizedString
import utils.setTextOrHide
import com.zenterel.zenterel.R
import com.zenterel.zenterel.databinding.ViewMarcoResultCardBinding as ScrollableFormBinding
import com.zenterel.zenterel.databinding.ViewGalriTecCardBinding
import com.zenterel.zenterel.databinding.ViewInnoTestResultsPercentBinding
import org.joda.time.format.DateTimeFormat
import profile.listitems.ProfileFieldRedirectionViewHolder
import profile.listitems.ProfileMissingInfoFieldViewHolder
import profile.listitems.ShortcutCardItem
import profile.listitems.SummaryCardItem
import profile.listitems.ViewBindingHolder

/**
 * ListAdapter diffs each submitted list against the current one with TestItem.DIFF_CALLBACK to
 * decide which rows to rebind.
 */
class TestResultsAdapter(
    private val onTestClicked: (TestItem) -> Unit,
    private val onBound: (TestItem) -> Unit,
) : ListAdapter<TestItem, ViewBindingHolder>(TestItem.DIFF_CALLBACK) {

    /**
     * Any TestItem subtype other than these four throws here, so submitted lists may hold only
     * these four classes.
     */
    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {
            is FreyaUnCompletedTestItem -> VIEW_TYPE_FREYA_UN_COMPLETED
            is FreyaCompletedTestItem -> VIEW_TYPE_FREYA_COMPLETED
            is MarcoUnCompletedTestItem -> VIEW_TYPE_MARCO_UN_COMPLETED
            is MarcoCompletedTestItem -> VIEW_TYPE_MARCO_COMPLETED
            else -> throw IllegalArgumentException("Unknown class : ${getItem(position)}")
        }

    override fun onBindViewHolder(holder: ViewBindingHolder, position: Int) {
        val item = getItem(position)

        // Dispatch is on the holder's class, which onCreateViewHolder fixed from the view type.
        // Each cast below throws ClassCastException if that pairing and getItemViewType drift
        // apart, and a holder of any other class is left unbound.
        when(holder) {
            is SummaryCardItem -> {
                item as FreyaCompletedTestItem

                holder.binding.run {

                    val context = card.context

                    // A new inner adapter is built on every bind from the results entries as
                    // name-to-value pairs, replacing what a recycled holder showed before.
                    val adapter = ResultPercentsAdapter(items = item.results.map { it.toPair() })

                    testName.setText(R.string.inno_test_result_freya_test_name)

                    testTitle.setText(R.string.inno_test_result_freya_test_title)

                    testDate.setTextOrHide(
                        runCatching {
                            DateTimeFormat.forPattern("dd/MM/YY")
                                .print(IsoDateParser.parse(item.completedOn))
                        }.getOrLogError()?.let {
                            resolveLocalizedString(
                                context,
                                MessageNode.StringNode(R.string.inno_test_result_completion_date, mapOf("date" to it)),
                            )
                        }
                    )

                    resultRv.adapter = adapter

                    // The holder is reused across binds, so the spacing is only added once
                    if (resultRv.itemDecorationCount == 0) {
                        resultRv.addItemDecoration(BottomSpacingItemDecoration(8.dpToPx().toInt(), null))
                    }

                    // The listener captures this bind's item. Rebinding a recycled holder replaces
                    // the listener, so a click reports the item currently shown.
                    showResultButton.setOnClickListener { onTestClicked(item) }

                    // Runs on every bind, including rebinds of recycled holders, so the same item
                    // can be reported more than once.
                    onBound(item)
                }

            }
            is ShortcutCardItem -> {
                item as FreyaUnCompletedTestItem

                holder.binding.run {

                    val context = root.context

                    // position, duration, maxScore and weight go to setters that take resource
                    // ids, so they are used as drawable and string resources here, not shown as
                    // numbers.
                    image.setImageResource(item.position)

                    name.setText(item.duration)

                    title.setText(item.maxScore)

                    description.setText(item.weight)

                    // minScore both selects the plural form and fills minute_count; for 15, the
                    // form for 15 is chosen and "15" is inserted.
                    duration.text = resolveLocalizedString(
                        context,
                        MessageNode.PluralNode(
                            R.plurals.number_of_minutes,
                            item.minScore,
                            mapOf("minute_count" to "${item.minScore}"),
                        ),
                    )

                    root.setOnClickListener { onTestClicked(item) }

                    onBound(item)
                }
            }
            is ProfileFieldRedirectionViewHolder -> {
                item as MarcoCompletedTestItem

                holder.binding.run {
                    val context = card.context

                    labelTwo.setText(R.string.inno_test_result_marco_test_name)

                    footer.setText(R.string.inno_test_result_marco_test_title)

                    testDate.setTextOrHide(
                        runCatching {
                            DateTimeFormat.forPattern("dd/MM/YY")
                                .print(IsoDateParser.parse(item.completedOn))
                        }.getOrLogError()?.let {
                            resolveLocalizedString(
                                context,
                                MessageNode.StringNode(R.string.inno_test_result_completion_date, mapOf("date" to it)),
                            )
                        }
                    )

                    editText.text = item.name

                    secondaryView.text = item.description

                    actionView.setOnClickListener { onTestClicked(item) }

                    onBound(item)
                }

            }
            is ProfileMissingInfoFieldViewHolder -> {
                item as MarcoUnCompletedTestItem

                holder.binding.run {

                    val context = root.context

                    image.setImageResource(item.position)

                    name.setText(item.duration)

                    title.setText(item.maxScore)

                    description.setText(item.weight)

                    duration.text = resolveLocalizedString(
                        context,
                        MessageNode.PluralNode(
                            R.plurals.number_of_minutes,
                            item.minScore,
                            mapOf("minute_count" to "${item.minScore}"),
                        ),
                    )

                    // Only Marco uncompleted cards recolor duration. Freya uncompleted cards use
                    // the same layout but a different view type, so their recycled holders never
                    // carry this color.
                    duration.setTextColor(ContextCompat.getColor(context, R.color.b2c_secondary_color_purple))

                    root.setOnClickListener { onTestClicked(item) }

                    onBound(item)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewBindingHolder {

        val inflater = LayoutInflater.from(parent.context)

        return when(viewType) {
            // Both uncompleted types inflate the same card binding but wrap it in different holder
            // classes, which is how onBindViewHolder tells Freya items from Marco items.
            VIEW_TYPE_FREYA_UN_COMPLETED -> {
                ShortcutCardItem(
                    binding = ViewGalriTecCardBinding.inflate(inflater, parent, false)
                )
            }
            VIEW_TYPE_FREYA_COMPLETED -> {
                SummaryCardItem(
                    binding = ViewInnoTestResultsPercentBinding.inflate(inflater, parent, false)
                )
            }
            VIEW_TYPE_MARCO_UN_COMPLETED -> {
                ProfileMissingInfoFieldViewHolder(
                    binding = ViewGalriTecCardBinding.inflate(inflater, parent, false)
                )
            }
            VIEW_TYPE_MARCO_COMPLETED -> {
                ProfileFieldRedirectionViewHolder(
                    binding = ScrollableFormBinding.inflate(inflater, parent, false)
                )
            }

            else -> throw IllegalArgumentException("Unknown viewtype: $viewType")
        }
    }

    /**
     * These values only link getItemViewType to onCreateViewHolder. They must stay distinct,
     * because recycled holders are pooled by view type.
     */
    companion object {
        const val VIEW_TYPE_FREYA_UN_COMPLETED = 1
        const val VIEW_TYPE_FREYA_COMPLETED = 2
        const val VIEW_TYPE_MARCO_UN_COMPLETED = 3
        const val VIEW_TYPE_MARCO_COMPLETED = 4
    }
}
