package settings

import android.content.DialogInterface
import com.zenterel.profile.parameters.SettingsFragment

/**
 * The confirmed deletion of the account: the settings screen shows its progress and then the landing screen.
 */
class DeleteAccountConfirmListener(private val fragment: SettingsFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.viewModel.deleteProfile()
    }
}
