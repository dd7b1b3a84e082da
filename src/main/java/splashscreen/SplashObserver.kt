package splashscreen

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.model.VersionStatus
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zenterel.zenterel.R
import com.zenterel.zenterel.splash.SplashFragment

/**
 * A version that must be updated gets a dialog that only leads to the store; any other goes on to the landing screen, unless the start has left the splash already.
 */
class SplashObserver(private val fragment: SplashFragment) : Observer<VersionStatus> {
    override fun onChanged(value: VersionStatus) {
        if (value == VersionStatus.UPDATE_REQUIRED) {
            MaterialAlertDialogBuilder(fragment.requireContext())
                .setTitle(R.string.update_required_title)
                .setMessage(R.string.update_required_message)
                .setPositiveButton(R.string.button_update_now_title, fragment.OpenStoreClickListener())
                .setCancelable(false)
                .show()
        } else if (fragment.findNavController().currentDestination?.id == R.id.splashFragment) {
            // A signed-in start may have left the splash for home already (MainActivity's Logged event).
            fragment.applyStatusBarColor()
            fragment.navigateToLanding(value == VersionStatus.UPDATE_AVAILABLE, false)
        }
    }
}
