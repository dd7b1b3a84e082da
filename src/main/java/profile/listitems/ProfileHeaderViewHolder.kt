/*
 * Binds the profile header: the picture, full name, university info and the click targets for
 * editing. The companion looks up every required child of the inflated header layout and builds a
 * ProfileHeaderBinding from them. If any child is absent it throws, naming the missing view's
 * resource. On bind, Glide loads the picture when a URL is present; otherwise the empty-profile
 * drawable is shown.
 */
package profile.listitems

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.net.toUri
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import profile.listitems.ProfileHeaderBinding as MainLayoutBinding
import app.test.HeaderCard
import com.bumptech.glide.Glide
import com.zenterel.zenterel.R
import app.uicommon.utils.ViewHolderFactory
import extensions.isNotNullOrEmpty

class ProfileHeaderViewHolder(val binding: MainLayoutBinding) : BindableViewHolder<HeaderCard>(binding) {
    override fun onBind(item: HeaderCard, callbacks: ProfileCallbacks?) = binding.run {
        // isNotNullOrEmpty filters out null and empty URLs. Glide's into returns a non-null
        // target, so the elvis fallback runs only when the URL was filtered out.
        item.profilePictureUrl.takeIf { isNotNullOrEmpty(it) }?.let {
            // The placeholder shows while loading, and circleCrop after centerCrop yields a round
            // picture. Glide's into also replaces any load still pending on this view from an
            // earlier bind.
            Glide.with(root.context)
                .load(it.toUri())
                .centerCrop()
                .placeholder(R.drawable.ic_empty_profile_pic)
                .circleCrop()
                .into(container)
        } ?: container.setImageResource(R.drawable.ic_empty_profile_pic)

        // One MultiClickListener, built from this bind's callbacks and item, serves both the
        // button and the picture view, so both clicks behave identically.
        val onClick = MultiClickListener(callbacks, item)
        button.setOnClickListener(onClick)
        container.setOnClickListener(onClick)
        text.text = item.fullName
        card.text = item.uniInfo
        // A new ProfileClickAction is built per click from this bind's callbacks, which may be
        // null.
        profileEdit.setOnClickListener { ProfileClickAction(callbacks)() }
    }

    companion object : ViewHolderFactory<RecyclerView.ViewHolder> {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
        ): RecyclerView.ViewHolder {
            val view = inflater.inflate(R.layout.view_profile_header, parent, false)
            // id always holds the view currently being looked up, so the final throw names the
            // first missing one. For example, if profile_uni_info is absent, id is still
            // profile_uni_info when the chain stops.
            var id = R.id.profile_edit
            val profileEdit = ViewBindings.findChildViewById<TextView>(view, R.id.profile_edit)
            if (profileEdit != null) {
                id = R.id.profile_name
                val name = ViewBindings.findChildViewById<TextView>(view, R.id.profile_name)
                if (name != null) {
                    id = R.id.profile_uni_info
                    val uniInfo = ViewBindings.findChildViewById<TextView>(view, R.id.profile_uni_info)
                    if (uniInfo != null) {
                        id = R.id.profile_user_pic
                        val userPic = ViewBindings.findChildViewById<ImageView>(view, R.id.profile_user_pic)
                        if (userPic != null) {
                            id = R.id.profile_user_pic_box
                            val userPicBox = ViewBindings.findChildViewById<Group>(view, R.id.profile_user_pic_box)
                            if (userPicBox != null) {
                                id = R.id.profile_user_pic_edit
                                val userPicEdit = ViewBindings.findChildViewById<ImageView>(view, R.id.profile_user_pic_edit)
                                if (userPicEdit != null) {
                                    // Reached only when all six child lookups succeed; the root
                                    // cast throws ClassCastException if the layout root is not a
                                    // ConstraintLayout.
                                    return ProfileHeaderViewHolder(
                                        MainLayoutBinding(
                                            view as ConstraintLayout,
                                            profileEdit,
                                            name,
                                            uniInfo,
                                            userPic,
                                            userPicBox,
                                            userPicEdit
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
