/*
 * Shows a one-line banner stating how many shortlist requirements are missing, using a plural
 * string chosen by that count. The companion factory inflates the banner layout and binds it.
 */
package profile.listitems

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenterel.zenterel.databinding.ViewProfileMissingRequirementShortlistBinding
import com.zenterel.zenterel.R
import app.uicommon.utils.ViewHolderFactory
import app.test.ProfileCard
import app.test.ShortlistRequirementBanner
import text.format.MessageNode
import app.util2.resolveLocalizedString

class MissingRequirementShortlistViewHolder(private val binding: ViewProfileMissingRequirementShortlistBinding) : BindableViewHolder<ProfileCard>(binding) {

    override fun bind(item: ProfileCard, callbacks: ProfileCallbacks?) {
        // The cast assumes the adapter only routes ShortlistRequirementBanner items here; any
        // other ProfileCard throws ClassCastException.
        val shortlistRequirementBanner = item as ShortlistRequirementBanner
        // The count both picks the plural form and fills the missing_count placeholder. For
        // example, 3 selects the form for 3 and inserts "3".
        binding.text.text =
            resolveLocalizedString(
                binding.root.context,
                MessageNode.PluralNode(
                    R.plurals.profile_missing_info_title,
                    shortlistRequirementBanner.missingRequirementCount,
                    mapOf("missing_count" to "${shortlistRequirementBanner.missingRequirementCount}")
                )
            )
    }

    /**
     * The layout is inflated by resource id and then bound, rather than through the binding's
     * inflate helper.
     */
    companion object : ViewHolderFactory<RecyclerView.ViewHolder> {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): RecyclerView.ViewHolder =
            MissingRequirementShortlistViewHolder(
                ViewProfileMissingRequirementShortlistBinding.bind(
                    inflater.inflate(
                        R.layout.view_profile_missing_requirement_shortlist,
                        parent,
                        false
                    )
                )
            )
    }
}
