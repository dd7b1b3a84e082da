/*
 * Renders the profile completeness card. A progress gauge is derived from the number of missing
 * items, and a description with a tappable emphasized phrase calls onMissingInfoClick. One row is
 * shown for each missing resume, language or search criteria entry. All rows start hidden and are
 * revealed per entry by setupMissingField, which gives each row the id, icon, title and tap
 * handler of the matching empty profile card.
 */
package profile.listitems

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.zenterel.zenterel.R
import com.zenterel.zenterel.databinding.ViewProfileMissingInfoBinding
import app.uicommon.utils.ViewHolderFactory
import app.util.AppHelpers
import com.zenterel.zenterel.databinding.ProfileMissingFieldBinding as ViewCardErrorJobsItemBinding
import app.test.MissingInfoType as MissingInfo
import app.test.MissingInfoCard
import text.format.MessageNode
import app.util4.makeClickable
import app.util2.resolveLocalizedString

class ProfileMissingInfoViewHolder(private val binding: ViewProfileMissingInfoBinding) : BindableViewHolder<MissingInfoCard>(binding) {

    override fun bind(item: MissingInfoCard, callbacks: ProfileCallbacks?) {
        val context = binding.root.context
        // Each missing item costs 30 points: 0 missing gives 100, 2 give 40, 3 give 10.
        val progress = 100 - item.missingInfoList.size * 30
        binding.profileMissingInfoBar.progress = progress
        // The title reads the value back from the bar, so it shows what the bar actually holds
        // after setting progress.
        binding.profileMissingInfoTitle.text =
            resolveLocalizedString(
                context,
                MessageNode.StringNode(
                    id = R.string.profile_missing_info_gauge_title,
                    substitutions = mapOf("value" to binding.profileMissingInfoBar.progress.toString())
                )
            )
        // This phrase is looked up inside the full description and becomes the clickable span.
        val emphasized =
            resolveLocalizedString(
                context,
                MessageNode.StringNode(
                    id = R.string.profile_missing_info_gauge_description_emphasize,
                    substitutions = null
                )
            )
        val text = SpannableString(context.resolveLocalizedString(MessageNode.StringNode(R.string.profile_missing_info_gauge_description, null)))
        // orEmpty guards a null phrase. The click handler is optional and calls onMissingInfoClick
        // only when callbacks provide it.
        text.makeClickable(
            sourceTest = text,
            clickablePart = emphasized.orEmpty(),
            color = AppHelpers.resolveAttribute(context, R.attr.colorPrimary, "colorNotFound"),
            underlined = false
        ) { callbacks?.onMissingInfoClick?.invoke() }
        binding.profileMissingInfoDescription.text = text
        // LinkMovementMethod is needed for the TextView to deliver taps to the clickable span.
        binding.profileMissingInfoDescription.movementMethod = LinkMovementMethod.getInstance()
        // All three rows are hidden first, so only types in the current list show, even on a
        // recycled holder.
        binding.profileMissingInfoLanguages.root.isVisible = false
        binding.profileMissingInfoResume.root.isVisible = false
        binding.profileMissingInfoSearchCriteria.root.isVisible = false
        // A duplicate type only reconfigures the same row again, and any other MissingInfo value
        // is ignored by the else branch.
        item.missingInfoList.forEach {
            when (it) {
                MissingInfo.RESUME -> {
                    binding.profileMissingInfoResume.setupMissingField(
                        R.id.resume_card_empty,
                        R.drawable.ic_cv_upload,
                        R.string.cv_field_title
                    ) { callbacks?.onResumeToggle?.invoke(false) }
                }
                MissingInfo.LANGUAGES -> {
                    binding.profileMissingInfoLanguages.setupMissingField(
                        R.id.language_card_empty,
                        R.drawable.ic_languages,
                        R.string.languages_field_title
                    ) { callbacks?.onLanguagesToggle?.invoke(false) }
                }
                MissingInfo.SEARCH_CRITERIA -> {
                    binding.profileMissingInfoSearchCriteria.setupMissingField(
                        R.id.search_criteria_card_empty,
                        R.drawable.ic_job_criteria,
                        R.string.job_criteria_field_title
                    ) { callbacks?.onCriteriaEdit?.invoke() }
                }
                else -> {}
            }
        }
    }

    /**
     * Shows a missing field row and gives it the card id, icon and title passed in. The root and
     * the action button both run the same callback.
     */
    private fun ViewCardErrorJobsItemBinding.setupMissingField(
        @IdRes id: Int,
        @DrawableRes icon: Int,
        @StringRes title: Int,
        callback: () -> Unit
    ) {
        root.apply {
            isVisible = true
            // Inside apply, the bare name id resolves to the parameter, so this.id is needed to
            // assign the view's own id.
            this.id = id
        }
        image.setImageDrawable(ContextCompat.getDrawable(root.context, icon))
        titleText.setText(title)
        root.setOnClickListener { callback() }
        actionButton.setOnClickListener { callback() }
    }

    /**
     * The factory inflates view_profile_missing_info without attaching it, then binds it.
     */
    companion object : ViewHolderFactory<RecyclerView.ViewHolder> {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): RecyclerView.ViewHolder =
            ProfileMissingInfoViewHolder(
                ViewProfileMissingInfoBinding.bind(
                    inflater.inflate(R.layout.view_profile_missing_info, parent, false)
                )
            )
    }
}
