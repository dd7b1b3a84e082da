package profile.listitems

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBinding
import app.test.HeaderCard
import app.test.TestItem2
import com.google.android.material.card.MaterialCardView
import com.google.android.material.switchmaterial.SwitchMaterial

/** What the profile's cards do when tapped; the profile screen hands them on to the list. */
class ProfileCallbacks(
    val onProfileEdit: (() -> Unit)? = null,
    val onPictureClick: ((String) -> Unit)? = null,
    val onShortlistToggle: ((Boolean) -> Unit)? = null,
    val onMissingInfoClick: (() -> Unit)? = null,
    val onResumeToggle: ((Boolean) -> Unit)? = null,
    val onLanguagesToggle: ((Boolean) -> Unit)? = null,
    val onCriteriaEdit: (() -> Unit)? = null,
    val onExperienceEdit: ((Boolean) -> Unit)? = null,
    val onTestClicked: ((TestItem2) -> Unit)? = null,
    val onTestSeen: ((TestItem2) -> Unit)? = null,
) {
    /** The CV card's edit runs the CV action. */
    val onResumeEdit get() = onResumeToggle
}

/** The profile list's adapter names the callbacks so. */
typealias ProfileListClickListener = ProfileCallbacks

/** The profile list's adapter names the shortlist card's holder so. */
typealias ShortlistOptionCardViewHolder = ShortlistOptCardItemViewHolder

/** A card's holder: binds its card model and the callbacks. */
abstract class BindableViewHolder<T>(binding: ViewBinding) : ViewBindingHolder(binding) {
    open fun bind(item: T, callbacks: ProfileCallbacks? = null) = onBind(item, callbacks)

    open fun onBind(item: T, callbacks: ProfileCallbacks?) {}
}

/** The header's picture and its edit badge: open the picture sheet for the current picture. */
class MultiClickListener(private val callbacks: ProfileCallbacks?, private val item: HeaderCard) : View.OnClickListener {
    override fun onClick(view: View) {
        callbacks?.onPictureClick?.invoke(item.profilePictureUrl.orEmpty())
    }
}

/** The header's edit link: edit the personal information. */
class ProfileClickAction(private val callbacks: ProfileCallbacks?) : () -> Unit {
    override fun invoke() {
        callbacks?.onProfileEdit?.invoke()
    }
}

/** The header's views, as ProfileHeaderViewHolder finds them in view_profile_header. */
class ProfileHeaderBinding(
    private val root: ConstraintLayout,
    val profileEdit: TextView,
    val text: TextView,
    val card: TextView,
    val container: ImageView,
    val pictureBox: Group,
    val button: ImageView,
) : ViewBinding {
    override fun getRoot() = root
}

/** The shortlist card's views, as ShortlistOptCardItemViewHolder finds them in view_profile_shortlist_opt_card. */
class ShortlistOptCardBinding(
    private val root: ConstraintLayout,
    val footer: TextView,
    val card: MaterialCardView,
    val image: ImageView,
    val section: ConstraintLayout,
    val titleText: SwitchMaterial,
) : ViewBinding {
    override fun getRoot() = root
}
