/*
 * Shows attending companies in a RecyclerView list, diffed through CompanyListItem.diffCallback.
 * Organizer items get view type 1 and a CompanyViewHolder that carries the click listener. Every
 * other item, including the see-more CompleteListRedirection entry, gets type 2 and an
 * OrganizerViewHolder. Binding casts the holder to the type its item needs and binds nothing if
 * the cast fails. Company clicks pass along the detailListener section value.
 */
package app.observers

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.analytics3.AnalyticsEvent
import app.event.details.EventCompaniesViewHolder.CompanyListItem
import app.util2.resolveLocalizedString
import url.UrlUtils as Checks
import text.format.MessageNode
import app.ui.binding2.CompanyItemBinding
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.zenterel.core.entities.company.CompanyDetail
import com.zenterel.zenterel.R

class AttendingCompaniesAdapter(
    private val listener: CompanyClickListener
): ListAdapter<CompanyListItem, AttendingCompaniesAdapter.ViewHolder>(CompanyListItem.diffCallback) {

    companion object

    /**
     * This is read at bind time, so rows bound before a change keep the older value until they are
     * rebound.
     */
    var detailListener: AnalyticsEvent.CompanyPageClicked.CompanyPageSection? = null

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is CompanyListItem.CompleteListRedirection -> 2
            is CompanyListItem.Organizer -> 1
            else -> 2
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is CompanyListItem.CompleteListRedirection -> (holder as? OrganizerViewHolder)?.let {
                with(it.binding) {
                    val context = name.context
                    val number = item.listCount.toString()
                    name.text = resolveLocalizedString(
                        context,
                        MessageNode.StringNode(
                            R.string.event_detail_attending_company_section_see_more_button_title,
                            mapOf("number" to number)
                        )
                    )
                    logo.isVisible = false
                    // Setting an empty listener keeps the row clickable but does nothing on tap.
                    root.setOnClickListener { }
                }
            }
            is CompanyListItem.Organizer -> (holder as? CompanyViewHolder)?.let { viewHolder ->
                val companyDetail = item.companyDetail
                val companyClickedListener = this.detailListener
                with(viewHolder.binding) {
                    name.text = companyDetail.name
                    // The logo loads only when the URL passes the validity check. Otherwise, any
                    // earlier Glide request on this recycled view is cleared before the
                    // placeholder is set, so an old image cannot arrive later.
                    companyDetail.logo.takeIf { Checks.isValidUrl(it) }?.let { url ->
                        Glide.with(logo.context)
                            .load(Uri.parse(url))
                            .centerCrop()
                            .placeholder(R.drawable.ic_empty_company_logo)
                            .into(logo as ImageView)
                    } ?: run {
                        Glide.with(logo.context).clear(logo as ImageView)
                        (logo as ImageView).setImageResource(R.drawable.ic_empty_company_logo)
                    }
                    root.setOnClickListener {
                        viewHolder.listener.onCompanyClick(companyDetail, companyClickedListener)
                    }
                }
            }
        }
    }

    /**
     * View type 1 gets the company holder with the adapter's listener; any other type, 2 included,
     * gets the holder without one.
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
     * This shared base lets onCreateViewHolder return either holder type, and it keeps only the
     * binding's root view.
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
