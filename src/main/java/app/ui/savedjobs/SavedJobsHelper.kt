/*
 * Binds a JobItem to a recycled job card: texts, the Glide logo with a placeholder, and whether
 * the exclusivity, partner and fast-apply tags show. A card click sends the job id to the
 * JobItemListener. The companion's initSavedJob sets the save icon's state and click listener from
 * savedStateEnabled. bindJobItem must run before shareJobId, since reading jobId earlier throws.
 */
package app.ui.savedjobs

import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.feed.items.JobItem
import app.feed.items.JobItemListener
import app.ui.binding.JobCardItemBinding
import app.util.DateFormats
import app.util.DeviceUtils
import app.util.LocationUtils
import com.bumptech.glide.Glide
import com.zenterel.core.entities.School
import com.zenterel.core.entities.job.ApplyType
import com.zenterel.zenterel.R

/**
 * A job card of the home feed and of the saved jobs: the card opens the job; its heart saves the job (SavedJobClickListener)
 * or, once saved, unsaves it (MultiClickListener). [school] names a private offer's school.
 */
class SavedJobsHelper(val binding: JobCardItemBinding, private val school: School?) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Overwritten on every bind, so on a reused holder it holds the last bound job.
     */
    private lateinit var jobId: String

    fun bindJobItem(job: JobItem, clickListener: JobItemListener, savedStateEnabled: Boolean) {
        jobId = job.id
        val locations = LocationUtils.formatLocations(job.locations, DeviceUtils.getLocale(binding.root.context), job.locationInfo)
        binding.titleText.text = job.title
        binding.companyText.text = job.companyName
        binding.positionText.text = locations
        binding.extraInfoText.text = job.contractType
        binding.publicationTimeText.text = DateFormats.INSTANCE.formatRelativeDate(job.firstActivatedAt)
        Glide.with(binding.logoIcon.context).load(Uri.parse(job.companyLogoUrl)).centerCrop()
            .placeholder(R.drawable.ic_empty_company_logo).into(binding.logoIcon)
        // GONE rather than INVISIBLE, so hidden tags take no space in the layout.
        val exclusive = if (job.privateOffer) View.VISIBLE else View.GONE
        binding.exclusivityIcon.visibility = exclusive
        binding.exclusivityText.visibility = exclusive
        // A school with a name is put before the title with one space between. A null school or
        // null name leaves the title alone.
        binding.exclusivityText.text = binding.root.context.getString(R.string.jobad_card_is_exclusive_offer_title)
            .let { title -> school?.name?.let { "$it $title" } ?: title }
        binding.applyTypeTagText.visibility = if (job.isPartner) View.VISIBLE else View.GONE
        val fastApply = if (job.applyType == ApplyType.FAST_APPLY) View.VISIBLE else View.GONE
        binding.simpleApplicationIcon.visibility = fastApply
        binding.simpleApplicationText.visibility = fastApply
        // setOnClickListener replaces the previous listener, so a rebound card opens only its new
        // job.
        binding.root.setOnClickListener { clickListener.onJobClick(job.id) }
        binding.initSavedJob(job, clickListener, savedStateEnabled)
    }

    /** The id of the job on the card, reported each time the card is shown. */
    fun shareJobId(): String = jobId

    companion object SavedJobsHelperCompanion {
        private fun JobCardItemBinding.initSavedJob(job: JobItem, clickListener: JobItemListener, saved: Boolean) {
            // The selected state follows the saved flag, and the listener below is chosen by the
            // same flag.
            saveIcon.isSelected = saved
            saveIcon.setOnClickListener(
                if (saved) MultiClickListener(this, clickListener, job, 1) else SavedJobClickListener(this, clickListener, job, 0)
            )
        }
    }
}
