/*
 * Fills one job card from a JobSearchItem through view binding. It formats the locations and
 * relative date, loads the company and school logos with Glide, switches the exclusive, partner
 * and fast-apply badges, and sends clicks to a JobSearchItemListener. Each call to bind resets
 * every view and listener, so a recycled holder shows only the newest item. The saved state of the
 * card comes from the savedJobIds list passed in on each call.
 */
package app.jobsearch.view

import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.JobCardItemBinding
import app.util.DateFormats
import app.util.DeviceUtils
import app.util.LocationUtils
import app.util.isNotNullOrEmpty
import com.bumptech.glide.Glide
import com.zenterel.core.entities.job.ApplyType
import com.zenterel.zenterel.R

/**
 * View to display a job while the user is searching for it
 */
internal class JobSearchCardViewHolder(val binding: JobCardItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Set by bind, so reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var jobId: String

    fun bind(
        item: JobSearchItem,
        clickListener: JobSearchItemListener,
        savedJobIds: List<String>
    ) {
        jobId = item.id
        val context = binding.root.context

        // Title, company, contract and formatted locations go into one description, so
        // accessibility services read the card as a single unit.
        binding.root.contentDescription = DeviceUtils.getJobContentDescription(
            context,
            item.title,
            item.companyName,
            item.contractType,
            LocationUtils.formatLocations(item.locations, DeviceUtils.getLocale(binding.root.context), item.locationInfo)
        )

        binding.titleText.text = item.title
        binding.companyText.text = item.companyName
        binding.positionText.text = binding.positionText.context.let {
            LocationUtils.formatLocations(item.locations, DeviceUtils.getLocale(it), item.locationInfo)
        }
        binding.publicationTimeText.text =
            item.firstActivatedAt.let { DateFormats.INSTANCE.formatRelativeDate(it) }
        binding.extraInfoText.text = item.contractType

        item.companyLogoUrl.let { logoUrl ->
            val companyLogoIcon = binding.logoIcon
            // An empty URL skips Glide and sets the placeholder drawable straight away.
            if (logoUrl.isNotNullOrEmpty()) {
                // Glide shows the placeholder until the logo arrives, then crops it to fill the
                // icon.
                Glide.with(binding.extraInfoText.context)
                    .load(Uri.parse(logoUrl))
                    .centerCrop()
                    .placeholder(R.drawable.ic_empty_company_logo)
                    .into(companyLogoIcon)
                companyLogoIcon.contentDescription = item.companyName
            } else {
                companyLogoIcon.setImageResource(R.drawable.ic_empty_company_logo)
            }
        }

        val exclusivityIcon = binding.exclusivityIcon
        // The icon and the label are shown or hidden together by privateOffer.
        exclusivityIcon.visibility = if (item.privateOffer) View.VISIBLE else View.GONE
        binding.exclusivityText.visibility = if (item.privateOffer) View.VISIBLE else View.GONE

        binding.exclusivityText.text = binding
            .exclusivityText.context.let { context ->
                val exclusiveOfferTitle = context.getString(R.string.jobad_card_is_exclusive_offer_title)
                // A school name comes before the title, so "Alpha" gives "Alpha <title>". A null
                // school or name leaves only the title.
                item.school?.name?.let { "$it $exclusiveOfferTitle" } ?: exclusiveOfferTitle
            }

        // The if guards the whole let chain, so a school logo is loaded into the exclusivity icon
        // only for private offers whose school logo URL is not empty.
        if (item.privateOffer) item.school?.logoUrl.let { logoUrl ->
            if (logoUrl.isNotNullOrEmpty()) {
                Glide.with(binding.extraInfoText.context)
                    .load(Uri.parse(item.school?.logoUrl))
                    .centerCrop()
                    .placeholder(R.drawable.ic_empty_company_logo)
                    .into(exclusivityIcon)
            }
        }

        binding.applyTypeTagText.visibility = if (item.isPartner) {
            View.VISIBLE
        } else {
            View.GONE
        }

        binding.simpleApplicationIcon.visibility = if (item.applyType == ApplyType.FAST_APPLY) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // The text follows the same FAST_APPLY check as the icon above it.
        binding.simpleApplicationText.visibility = if (item.applyType == ApplyType.FAST_APPLY) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // The lambda captures the id of the item bound last, so a rebound holder reports its new
        // job.
        binding.root.setOnClickListener { clickListener.onOpenJob(item.id) }

        binding.saveIcon.visibility = View.VISIBLE
        binding.saveIcon.setOnClickListener { clickListener.onSaveJob(item.id) }
        // The selected state drives the look of the save icon; contains scans the whole list.
        binding.saveIcon.isSelected = savedJobIds.contains(item.id)
    }

    companion object {
        /**
         * View-type value for job cards.
         */
        const val TYPE_JOB = 0
    }
}
