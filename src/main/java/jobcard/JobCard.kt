package jobcard

import android.view.View
import app.ui.JobCardViewData
import app.ui.binding.JobCardItemBinding
import app.ui.setupSaveContinuation
import app.util.DateFormats
import com.bumptech.glide.Glide
import com.zenterel.core.entities.School
import com.zenterel.core.entities.job.ApplyType
import com.zenterel.zenterel.R

/** A job card of the job alert's list (IxriTixAdapter): the job's data, with the partner and easy-apply tags it has;
 * the card opens it ([onCardClicked]); its heart saves it ([onSaveJob]) or, saved, takes it back ([onDismissJob]).
 * [school] names a private offer's school. */
fun bind(
    binding: JobCardItemBinding,
    job: JobCardViewData,
    school: School?,
    onCardClicked: (String) -> Unit,
    onSaveJob: (String) -> Unit,
    onDismissJob: (String) -> Unit,
) {
    binding.titleText.text = job.title
    binding.companyText.text = job.companyName
    binding.positionText.text = job.locationInfo
    binding.extraInfoText.text = job.contractType
    binding.publicationTimeText.text = DateFormats.INSTANCE.formatRelativeDate(job.firstActivatedAt)
    Glide.with(binding.logoIcon).load(job.companyLogoUrl).placeholder(R.drawable.ic_empty_company_logo).into(binding.logoIcon)
    val exclusive = if (job.privateOffer) View.VISIBLE else View.GONE
    binding.exclusivityIcon.visibility = exclusive
    binding.exclusivityText.visibility = exclusive
    binding.exclusivityText.text = binding.root.context.getString(R.string.jobad_card_is_exclusive_offer_title)
        .let { title -> school?.name?.let { "$it $title" } ?: title }
    binding.applyTypeTagText.visibility = if (job.isPartner) View.VISIBLE else View.GONE
    val fastApply = if (job.applyType == ApplyType.FAST_APPLY) View.VISIBLE else View.GONE
    binding.simpleApplicationIcon.visibility = fastApply
    binding.simpleApplicationText.visibility = fastApply
    binding.saveIcon.isSelected = job.isSaved == true
    binding.root.setOnClickListener { onCardClicked(job.id) }
    binding.saveIcon.setOnClickListener { setupSaveContinuation(binding, job, onSaveJob, onDismissJob) }
}
