/*
 * Shows one event-detail section that lists companies, either organizers or attending companies,
 * in a nested vertical list. bind picks the section from the item type, sets the title, records
 * the section for click reporting and submits a list capped by buildCompanyItems. Clicks from the
 * inner adapter come back through onCompanyClick, which forwards the company URL with the section
 * recorded by the latest bind. create inflates the layout and checks that the required views
 * exist.
 */
package app.event.details

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ContentSection
import app.analytics3.AnalyticsEvent.CompanyPageClicked
import app.observers.AttendingCompaniesAdapter
import app.observers.ScreenItem as EventDetailItem
import text.format.MessageNode
import app.util.ViewFinder
import app.ui.binding2.RecyclerLayoutBinding
import app.util2.resolveLocalizedString
import com.zenterel.core.entities.company.CompanyDetail
import com.zenterel.zenterel.R

class EventCompaniesViewHolder(
    private val binding: RecyclerLayoutBinding,
    private val onCompanyClick: (String, CompanyPageClicked.CompanyPageSection?, ContentSection) -> Unit
) : BaseViewHolder<EventDetailItem>(binding.root), AttendingCompaniesAdapter.CompanyClickListener {

    /**
     * Nested adapter that reports clicks back to this holder through CompanyClickListener.
     */
    private val companiesAdapter = AttendingCompaniesAdapter(this)

    /**
     * Section reported with clicks; each bind overwrites it, so a click reports the section of the
     * item bound last.
     */
    private var selectedEventType = ContentSection.EVENT_ATTENDING_COMPANY

    init {
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.root.context)
        binding.recyclerView.adapter = companiesAdapter
    }

    override fun onCompanyClick(
        companyDetail: CompanyDetail,
        companyPageSection: CompanyPageClicked.CompanyPageSection?
    ) {
        // Companies without a URL are ignored, and no callback fires for them.
        companyDetail.url?.also { url -> onCompanyClick(url, companyPageSection, selectedEventType) }
    }

    /**
     * Each company branch sets the click section, the adapter's section and the title before
     * building the capped list that is submitted at the end.
     */
    override fun bind(position: Int, item: EventDetailItem) {
        val organizers =
            when (item) {
                is EventDetailItem.OrganizersItem -> {
                    selectedEventType = ContentSection.EVENT_ORGANIZER
                    companiesAdapter.detailListener =
                        CompanyPageClicked.CompanyPageSection.EVENT_ORGANIZER
                    binding.title.text = binding.title.context.resolveLocalizedString(
                        MessageNode.StringNode(R.string.event_detail_organizer_section_title, null)
                    )
                    buildCompanyItems(item.organizerList)
                }
                is EventDetailItem.AttendersItem -> {
                    selectedEventType = ContentSection.EVENT_ATTENDING_COMPANY
                    companiesAdapter.detailListener =
                        CompanyPageClicked.CompanyPageSection.EVENT_ATTENDING_COMPANY
                    binding.title.text = binding.title.context.resolveLocalizedString(
                        MessageNode.StringNode(R.string.event_detail_attending_company_section_title, null)
                    )
                    buildCompanyItems(item.attendersList)
                }
                else -> {
                    // Any other item type hides the whole row and gets an empty list; the two
                    // branches above don't set visibility back.
                    binding.root.isVisible = false
                    emptyList()
                }
            }
        companiesAdapter.submitList(organizers)
    }

    /**
     * Caps the shown companies. With more than MAX_COMPANIES_SHOW entries, it keeps the first
     * COMPANIES_NUMBER_BEFORE_SKIP and appends a redirection holding the total count and the full
     * list. Example: 5 companies give Organizer(1), Organizer(2), CompleteListRedirection(5, all
     * 5); 3 give three Organizer items and no redirection; an empty list gives an empty result.
     */
    private fun buildCompanyItems(companies: List<CompanyDetail>): MutableList<CompanyListItem> {
        val companiesNumber = if (companies.size > MAX_COMPANIES_SHOW) {
            COMPANIES_NUMBER_BEFORE_SKIP
        } else {
            companies.size
        }
        val companyListItems = companies.subList(0, companiesNumber).map {
            CompanyListItem.Organizer(it)
        }.toMutableList<CompanyListItem>()
        if (companies.size > MAX_COMPANIES_SHOW) {
            companyListItems.add(CompanyListItem.CompleteListRedirection(companies.size, companies))
        }
        return companyListItems
    }

    companion object {
        /**
         * Only used when there are more than MAX_COMPANIES_SHOW companies, leaving room for the
         * redirection row, so a long list still shows three rows.
         */
        private const val COMPANIES_NUMBER_BEFORE_SKIP = 2
        private const val MAX_COMPANIES_SHOW = 3
        /**
         * Inflates the layout without attaching it, then builds the binding by hand and requires
         * both the recycler view and the title.
         */
        fun create(
            parent: ViewGroup,
            inflater: LayoutInflater,
            onCompanyClick: (String, CompanyPageClicked.CompanyPageSection?, ContentSection) -> Unit
        ): EventCompaniesViewHolder {
            val view = inflater.inflate(R.layout.event_detail_companies_item_layout, parent, false)
            // Id of the first required view that could not be found
            var missingId = R.id.companies_rv
            val recyclerView = ViewFinder.findChildViewById(view, R.id.companies_rv) as RecyclerView?
            if (recyclerView != null) {
                missingId = R.id.title
                val title = ViewFinder.findChildViewById(view, R.id.title) as TextView?
                if (title != null) {
                    return EventCompaniesViewHolder(
                        binding = RecyclerLayoutBinding(view as ConstraintLayout, recyclerView, title, 0),
                        onCompanyClick = onCompanyClick
                    )
                }
            }
            // Reached only when a lookup returned null. For example, if the recycler view was
            // found but the title was not, the message names the title.
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
            )
        }
    }

    /**
     * Rows of the nested list: one per company shown, plus at most one trailing entry that leads
     * to the full list.
     */
    abstract class CompanyListItem {
        data class Organizer(val companyDetail: CompanyDetail) : CompanyListItem()
        data class CompleteListRedirection(
            val listCount: Int,
            val list: List<CompanyDetail>
        ) : CompanyListItem()

        companion object {
            /**
             * Both checks use equals, which for these data classes compares every field, so a
             * changed company counts as a different item rather than an updated one.
             */
            val diffCallback = object : DiffUtil.ItemCallback<CompanyListItem>() {
                override fun areItemsTheSame(
                    oldItem: CompanyListItem,
                    newItem: CompanyListItem
                ): Boolean = oldItem == newItem

                override fun areContentsTheSame(
                    oldItem: CompanyListItem,
                    newItem: CompanyListItem
                ): Boolean = oldItem == newItem
            }
        }
    }
}
