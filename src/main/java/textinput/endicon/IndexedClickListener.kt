package textinput.endicon

import android.view.View
import androidx.navigation.fragment.findNavController
import com.zenterel.profile.parameters.SettingsFragment
import com.zenterel.profile.userpicture.BottomSheetUserPictureFragment
import com.zenterel.zenterel.R

/**
 * Opens a screen from a row. Index 11: the communication settings, from the settings screen. Index 12: closes the
 * profile picture sheet.
 */
class IndexedClickListener(private val target: Any, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (index) {
            11 -> (target as SettingsFragment).findNavController().navigate(R.id.action_parametersFragment_to_settingsCommunicationsFragment)
            12 -> (target as BottomSheetUserPictureFragment).dismiss()
        }
    }
}
