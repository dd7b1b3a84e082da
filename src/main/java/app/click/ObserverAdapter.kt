package app.click

import androidx.lifecycle.Observer
import app.legal.setFormatError
import com.zenterel.profile.editing.EditProfileFragment
import com.zenterel.zenterel.databinding.ProfileFormBinding

/**
 * The edit profile screen's observers by kind: 7 marks the first name badly formed while it is not valid (target: the
 * form's binding), 8 takes the graduation year picked in the shared year picker (target: the screen).
 */
class ObserverAdapter(private val target: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            7 -> (target as ProfileFormBinding).fgEditProfileTilFirstname.setFormatError(value != true)
            8 -> (target as EditProfileFragment).viewModel.studyYear.value = value as Int?
        }
    }
}
