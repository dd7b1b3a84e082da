/*
 * Binds the shortlist opt-in card. Its tint and footer text depend on hasBenefit, and its switch
 * reports shortlist toggles to the callbacks. Switch changes run through a debounced coroutine
 * whose Job the holder keeps; each bind cancels the previous Job before setting the switch to the
 * new item's state. The companion checks every required view and throws, naming the first missing
 * ID.
 */
package profile.listitems

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.test.ShortlistOptCard
import com.google.android.material.card.MaterialCardView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.zenterel.zenterel.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import profile.listitems.ShortlistOptCardBinding as ConstraintButtonBinding
import app.util2.resolveLocalizedString
import text.format.MessageNode
import theme.getColorFromAttr
import app.uicommon.utils.ViewHolderFactory
import ui.checkedChanges

class ShortlistOptCardItemViewHolder(val binding: ConstraintButtonBinding) : BindableViewHolder<ShortlistOptCard>(binding) {
    /**
     * The collector for the switch of the currently bound item runs in a MainScope on the main
     * dispatcher; this Job is the only handle that stops it.
     */
    private var shortlistJob: Job? = null

    override fun onBind(item: ShortlistOptCard, callbacks: ProfileCallbacks?) {
        // When hasBenefit is true, the card gets colorSecondary and the emphasized gauge text;
        // when false, colorSurface and the more-information text. The attribute is resolved to a
        // color below.
        val (backgroundColor, action) = item.let {
            if (it.hasBenefit) R.attr.colorSecondary to resolveLocalizedString(binding.root.context, MessageNode.StringNode(R.string.profile_missing_info_gauge_description_emphasize, null))
            else R.attr.colorSurface to resolveLocalizedString(binding.root.context, MessageNode.StringNode(R.string.user_profile_shortlist_options_more_information_button_title, null))
        }

        binding.card.backgroundTintList = ColorStateList.valueOf(
            getColorFromAttr(binding.root.context, backgroundColor)
        )

        binding.image.visibility = View.GONE

        // The cast throws ClassCastException unless titleText is a SwitchMaterial.
        with(binding.titleText as SwitchMaterial) {
            // Cancelled before isChecked is set, so that if the assignment emits a change, it
            // cannot reach the old collector, which still holds the previous item.
            shortlistJob?.cancel()
            isChecked = item.isInShortlist
            // Debounced so that quick toggles only report the settled state
            shortlistJob = checkedChanges()
                .debounce(300L)
                .onEach { checked ->
                    item.isInShortlist = checked
                    // Example: turning the switch on at 0 ms, off at 100 ms and on at 200 ms
                    // yields one emission, true, at 500 ms. The item is updated first so a rebind
                    // shows the settled state.
                    callbacks?.onShortlistToggle?.invoke(checked)
                }
                .launchIn(MainScope())
            binding.footer.text = action
            // The footer runs the experience edit action, calling onExperienceEdit with true.
            binding.footer.setOnClickListener { ExperienceCardClickAction(callbacks)() }
        }
    }

    companion object : ViewHolderFactory<RecyclerView.ViewHolder> {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
        ): RecyclerView.ViewHolder {
            val view = inflater.inflate(R.layout.view_profile_shortlist_opt_card, parent, false)
            // The root is cast before any lookup, so a root that is not a ConstraintLayout throws
            // ClassCastException before any missing-ID check.
            val layout = view as ConstraintLayout
            // id tracks the lookup in progress so the throw names the first missing view; for
            // example, a missing shortlist_section leaves id at shortlist_section.
            var id = R.id.more_info
            val moreInfo = ViewBindings.findChildViewById<TextView>(view, R.id.more_info)
            if (moreInfo != null) {
                id = R.id.profile_shortlist_card
                val card = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.profile_shortlist_card)
                if (card != null) {
                    id = R.id.shortlist_badge
                    val badge = ViewBindings.findChildViewById<ImageView>(view, R.id.shortlist_badge)
                    if (badge != null) {
                        id = R.id.shortlist_explanation
                        // shortlist_explanation must exist, but it is not passed to the binding.
                        if (ViewBindings.findChildViewById<TextView>(view, R.id.shortlist_explanation) != null) {
                            id = R.id.shortlist_section
                            val section = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.shortlist_section)
                            if (section != null) {
                                id = R.id.switch_shortlist
                                val switch = ViewBindings.findChildViewById<SwitchMaterial>(view, R.id.switch_shortlist)
                                if (switch != null) {
                                    return ShortlistOptCardItemViewHolder(
                                        ConstraintButtonBinding(
                                            layout,
                                            moreInfo,
                                            card,
                                            badge,
                                            section,
                                            switch
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
    }
}
