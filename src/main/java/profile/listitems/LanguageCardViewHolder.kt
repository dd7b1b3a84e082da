/*
 * Binds a languages card into the same profile info card layout used for job criteria. When
 * languages are present, they are listed in the recap edit view with localized level labels. When
 * absent, the card shows a badge and an add prompt. Both states call onLanguagesToggle, passing
 * true from the filled state and false from the empty one.
 */
package profile.listitems

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.zenterel.zenterel.databinding.ProfileInfoCardBinding
import com.zenterel.zenterel.R
import com.zenterel.uicommon.customview.RecapInfoListItemView
import com.zenterel.uicommon.customview.RecapInfoView
import app.uicommon.utils.ViewHolderFactory
import app.test.LanguagesCard
import app.util2.resolveLocalizedString
import text.format.MessageNode

class LanguageCardViewHolder(val binding: ProfileInfoCardBinding) :
    BindableViewHolder<LanguagesCard>(binding) {

    override fun bind(item: LanguagesCard, callbacks: ProfileCallbacks?) {
        // The edit view id is assigned before the null check, so both states share it.
        binding.profileRivEdit.id = R.id.language_card_riv_edit
        item.languages?.let { languages ->
            binding.root.id = R.id.language_card
            // The root's click listener is cleared and the root made non-clickable. This stops a
            // holder recycled from the empty state from keeping that state's add handler.
            binding.root.setOnClickListener(null)
            binding.root.isClickable = false

            binding.badge.isVisible = false
            binding.profileRivEdit.isVisible = true
            binding.profileTrvAdd.isVisible = false

            // The list's trailing lambda reports onLanguagesToggle(true), while the empty card
            // reports false, which lets the receiver tell editing apart from adding.
            binding.profileRivEdit.setupView(
                RecapInfoView.RecapInfoItem.ListInfoItem(
                    title =
                        binding.root.context.resolveLocalizedString(MessageNode.StringNode(R.string.languages_field_title, null)).orEmpty(),
                    items =
                        languages.map {
                            // Each language becomes a row titled with its own title. Its level
                            // code is mapped to a localized label, for example "ELEMENTARY" maps
                            // to the elementary string. An unknown code gives an empty string, and
                            // orEmpty covers a null resolution.
                            RecapInfoListItemView.ViewData(
                                title = it.title,
                                content =
                                    when (it.content) {
                                        "NATIVE" ->
                                            binding.root.context.resolveLocalizedString(MessageNode.StringNode(R.string.language_level_native_or_bilingual, null))
                                        "ELEMENTARY" ->
                                            binding.root.context.resolveLocalizedString(MessageNode.StringNode(R.string.language_level_elementary, null))
                                        "FULL_PROFESSIONAL" ->
                                            binding.root.context.resolveLocalizedString(MessageNode.StringNode(R.string.language_level_full_pofessional, null))
                                        "LIMITED" ->
                                            binding.root.context.resolveLocalizedString(MessageNode.StringNode(R.string.language_level_limited_working, null))
                                        "PROFESSIONAL" ->
                                            binding.root.context.resolveLocalizedString(MessageNode.StringNode(R.string.language_level_professional_working, null))
                                        else -> ""
                                    }.orEmpty(),
                                withCollapsingText = it.withCollapsingText
                            )
                        }
                ) { callbacks?.onLanguagesToggle?.invoke(true) }
            )
        }
            ?: run {
                // Empty state: the root id, the visibilities and the add prompt's icon, title and
                // description are all reset here.
                binding.root.id = R.id.language_card_empty
                binding.badge.isVisible = true
                binding.profileRivEdit.isVisible = false
                binding.profileTrvAdd.isVisible = true
                binding.profileTrvAdd.setupImage(R.drawable.ic_languages)
                binding.profileTrvAdd.setupTitle(R.string.languages_field_title)
                binding.profileTrvAdd
                    .setupSubTitle(R.string.onboarding_profile_languages_field_description)
                // Only the empty state makes the whole root tappable, and the filled branch
                // removes this listener again.
                binding.root.setOnClickListener { callbacks?.onLanguagesToggle?.invoke(false) }
            }
    }

    /**
     * The factory inflates ProfileInfoCardBinding without attaching it to the parent.
     */
    companion object : ViewHolderFactory<RecyclerView.ViewHolder> {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): RecyclerView.ViewHolder =
            LanguageCardViewHolder(ProfileInfoCardBinding.inflate(inflater, parent, false))
    }
}
