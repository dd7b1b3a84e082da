/*
 * Binds the resume card on the shared recap card layout. It shows either a filled state with the
 * resume's file name in the edit view, or an empty upload prompt with the badge visible. In both
 * states the resume edit action is called with true, through onEdit or through the root listener.
 */
package profile.listitems

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenterel.zenterel.databinding.ProfileRecapCardBinding as ProfileInfoCardBinding
import app.test.ResumeCard
import com.zenterel.zenterel.R
import com.zenterel.uicommon.customview.RecapInfoListItemView
import com.zenterel.uicommon.customview.RecapInfoView
import app.util2.resolveLocalizedString
import text.format.MessageNode
import app.uicommon.utils.ViewHolderFactory

class ResumeCardViewHolder(val binding: ProfileInfoCardBinding) : BindableViewHolder<ResumeCard>(binding) {
    override fun onBind(item: ResumeCard, callbacks: ProfileCallbacks?) {
        binding.editView.id = R.id.resume_card_riv_edit

        // The filled state needs both a resume and its content; a resume without content shows the
        // empty upload prompt.
        item.resume?.content?.let { resume ->
            binding.root.id = R.id.resume_card
            // Clears a root listener that a previous empty-state bind may have left.
            binding.root.setOnClickListener(null)
            binding.badge.visibility = View.GONE
            binding.editView.visibility = View.VISIBLE
            binding.addView.visibility = View.GONE
            // The list title is blank; the single row carries the resolved preview label and the
            // file name.
            binding.editView.setupView(
                RecapInfoView.RecapInfoItem.ListInfoItem(
                    title = "",
                    items = listOf(
                        RecapInfoListItemView.ViewData(
                            resolveLocalizedString(binding.root.context, MessageNode.StringNode(R.string.resume_preview_view_title, null)).orEmpty(),
                            resume.fileName,
                            false,
                        ),
                    ),
                    onEdit = ResumeCardClickAction(callbacks),
                ),
            )
        } ?: run {
            binding.root.id = R.id.resume_card_empty
            // Unlike the empty experience card, the empty resume card shows the badge.
            binding.badge.visibility = View.VISIBLE
            binding.editView.visibility = View.GONE
            binding.addView.visibility = View.VISIBLE
            binding.addView.setupImage(R.drawable.ic_cv_upload)
            binding.addView.setupTitle(R.string.cv_field_title)
            binding.addView.setupSubTitle(R.string.onboarding_profile_cv_field_description)
            binding.root.setOnClickListener { ResumeCardClickAction(callbacks)() }
        }
    }

    companion object : ViewHolderFactory<RecyclerView.ViewHolder> {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
        ): RecyclerView.ViewHolder {
            return ResumeCardViewHolder(ProfileInfoCardBinding.inflate(inflater, parent, false))
        }
    }
}
