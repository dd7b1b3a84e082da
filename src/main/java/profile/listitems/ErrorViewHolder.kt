/*
 * Shows an error card in the profile list. The companion inflates the error layout and hands its
 * root and message view to a ContainerBinding. Each bind turns the card's background color and
 * error type into a color resource and a message string. The holder is typed for any ProfileCard
 * but accepts only ErrorCard.
 */
package profile.listitems

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import cards.BackgroundColor
import app.test.ErrorCard
import cards.ErrorType
import app.test.ProfileCard
import com.zenterel.zenterel.R
import app.ui.binding3.ContainerBinding
import app.uicommon.utils.ViewHolderFactory

class ErrorViewHolder(val binding: ContainerBinding) : BindableViewHolder<ProfileCard>(binding) {
    /**
     * Both when expressions cover every case with no else branch, so a new BackgroundColor or
     * ErrorType value stops compilation here until it is given a resource.
     */
    fun bindError(item: ErrorCard) = binding.root.run {
        binding.container.setBackgroundResource(
            when (item.backgroundColor) {
                BackgroundColor.White -> R.color.white
                BackgroundColor.Transparent -> R.color.transparent
            }
        )
        binding.titleView.setText(
            when (item.errorType) {
                ErrorType.ProfilePictureSizeErrorType -> R.string.profile_user_picture_error_file_size
                ErrorType.ProfilePictureDeleteErrorType -> R.string.profile_picture_delete_error
                ErrorType.ProfilePictureUploadErrorType -> R.string.profile_picture_upload_error
                ErrorType.DefaultTechnicalErrorType -> R.string.technical_error_message
            }
        )
    }

    override fun onBind(item: ProfileCard, callbacks: ProfileCallbacks?) {
        // The cast throws ClassCastException for any other ProfileCard, so only ErrorCard items
        // may be routed to this holder.
        bindError(item as ErrorCard)
    }

    companion object : ViewHolderFactory<RecyclerView.ViewHolder> {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
        ): RecyclerView.ViewHolder {
            // Inflated without attaching (attachToRoot false) because RecyclerView adds item views
            // itself; the root must be a ConstraintLayout or the next cast throws.
            val view = inflater.inflate(R.layout.view_profile_error, parent, false)
            val layout = view as ConstraintLayout
            // A missing error_msg view fails here with the ID's resource name in the message
            // instead of surfacing later as a null during binding.
            val errorMessage = ViewBindings.findChildViewById<TextView>(view, R.id.error_msg)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.error_msg)
                )
            return ErrorViewHolder(
                ContainerBinding(
                    layout,
                    layout,
                    errorMessage,
                    1
                )
            )
        }
    }
}
