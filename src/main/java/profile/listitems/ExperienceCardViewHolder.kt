/*
 * Binds the experiences card in one of two states on one layout: a filled state that lists the
 * experiences in the edit view, or an empty state that shows an add prompt. Each branch sets the
 * badge, edit and add visibilities, the root ID and the root click listener. A recycled holder
 * therefore keeps nothing from the state it showed before.
 */
package profile.listitems

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenterel.zenterel.databinding.ProfileRecapCardBinding as ProfileInfoCardBinding
import app.test.ExperiencesCard
import com.zenterel.zenterel.R
import com.zenterel.uicommon.customview.RecapInfoView
import app.util2.resolveLocalizedString
import text.format.MessageNode
import app.uicommon.utils.ViewHolderFactory

class ExperienceCardViewHolder(val binding: ProfileInfoCardBinding) :
    BindableViewHolder<ExperiencesCard>(binding) {
    override fun onBind(item: ExperiencesCard, callbacks: ProfileCallbacks?) {
        // The resume holder shares this recap card binding and gives this view a different ID, so
        // each holder sets its own ID on every bind.
        binding.editView.id = R.id.experience_card_riv_edit

        item.experiences?.let { experiences ->
            binding.root.id = R.id.experience_card
            // Clears a root listener that an earlier empty-state bind may have left; in this state
            // the edit action is passed through onEdit instead.
            binding.root.setOnClickListener(null)
            binding.badge.visibility = View.GONE
            binding.editView.visibility = View.VISIBLE
            binding.addView.visibility = View.GONE
            binding.editView.setupView(
                RecapInfoView.RecapInfoItem.ExperienceItem(
                    title = resolveLocalizedString(binding.root.context, MessageNode.StringNode(R.string.experiences_field_title, null)).orEmpty(),
                    items = experiences,
                    onEdit = ExperienceCardClickAction(callbacks),
                ),
            )
        } ?: run {
            // A separate root ID marks the empty state: experience_card_empty instead of
            // experience_card.
            binding.root.id = R.id.experience_card_empty
            binding.badge.visibility = View.GONE
            binding.editView.visibility = View.GONE
            binding.addView.visibility = View.VISIBLE
            binding.addView.setupImage(R.drawable.ic_experiences)
            binding.addView.setupTitle(R.string.experiences_field_title)
            binding.addView.setupSubTitle(R.string.onboarding_profile_experiences_field_description)
            // The empty card opens the experience form (the experience action without experiences), not the
            // edit action used by the edit view.
            binding.root.setOnClickListener { callbacks?.onExperienceEdit?.invoke(false) }
        }
    }

    companion object : ViewHolderFactory<RecyclerView.ViewHolder> {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
        ): RecyclerView.ViewHolder {
            return ExperienceCardViewHolder(ProfileInfoCardBinding.inflate(inflater, parent, false))
        }
    }
}
