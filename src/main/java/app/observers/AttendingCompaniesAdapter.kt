package app.observers

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.analytics3.AnalyticsEvent
import app.event.details.EventCompaniesViewHolder.CompanyListItem
import app.legal.ContentUtils
import app.status.Checks
import text.format.MessageNode
import app.ui.binding2.CompanyItemBinding
import app.ui.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.zenterel.core.entities.company.CompanyDetail
import com.zenterel.zenterel.R

class AttendingCompaniesAdapter(
    private val listener: CompanyClickListener
): ListAdapter<CompanyListItem, AttendingCompaniesAdapter.ViewHolder>(CompanyListItem.diffCallback) {

    companion object

    var detailListener: AnalyticsEvent.CompanyPageClicked.CompanyPageSection? = null

    /**
     * A CompleteListItem gives type 2 and an OrganizerItem gives type 1. onCreateViewHolder builds
     * a CompanyViewHolder only for 1.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is CompanyListItem.CompleteListItem -> 2
            is CompanyListItem.OrganizerItem -> 1
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is CompanyListItem.CompleteListItem -> (holder as? OrganizerViewHolder)?.let {
                with(it.binding) {
                    val context = name.context
                    // The count fills the "number" argument; for example, 12 gives "12".
                    val number = item.number.toString()
                    name.text = ContentUtils.resolveText(
                        context,
                        MessageNode.StringNode(
                            R.string.event_detail_attending_company_section_see_more_button_title,
                            "number" to number
                        )
                    )
                    // This row shows only the text, with the logo hidden.
                    logo.isVisible = false
                    root.setOnClickListener { }
                }
            }
            is CompanyListItem.OrganizerItem -> (holder as? CompanyViewHolder)?.let { viewHolder ->
                val companyDetail = item.companyDetail
                // Read at bind time, so later changes to detailListener reach a row only once it
                // is rebound.
                val companyClickedListener = this.detailListener
                with(viewHolder.binding) {
                    name.text = companyDetail.name
                    // A logo that fails Checks.isValidUrl gets the placeholder image directly.
                    companyDetail.logo.takeIf { Checks.isValidUrl(it) }?.let { url ->
                        Glide.with(logo.context)
                            .load(Uri.parse(url))
                            .c()
                            .l(R.drawable.ic_empty_company_logo)
                            .into(logo)
                    } ?: logo.setImageResource(R.drawable.ic_empty_company_logo)
                    root.setOnClickListener {
                        viewHolder.listener.onCompanyClick(companyDetail, companyClickedListener)
                    }
                }
            }
        }
    }

    /**
     * Only type 1 gets the click listener; every other type, including 2, gets an
     * OrganizerViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = LayoutInflater.from(parent.context).let {
        when (viewType) {
            1 -> CompanyViewHolder(CompanyItemBinding.inflate(it, parent), listener)
            else -> OrganizerViewHolder(CompanyItemBinding.inflate(it, parent))
        }
    }

    interface CompanyClickListener {
        fun onCompanyClick(companyDetail: CompanyDetail, detailListener: AnalyticsEvent.CompanyPageClicked.CompanyPageSection?)
    }

    /**
     * Common base type, so one adapter can create both holder kinds.
     */
    abstract class ViewHolder(binding: ViewBinding): RecyclerView.ViewHolder(binding.root)

    class OrganizerViewHolder(val binding: CompanyItemBinding) : ViewHolder(binding) {
        companion object {
            const val ORGANIZER_TYPE = 0
        }
    }

    class CompanyViewHolder(
        val binding: CompanyItemBinding,
        val listener: CompanyClickListener
    ) : ViewHolder(binding)
}
