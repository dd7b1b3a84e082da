package callbacks

import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.util.AppHelpers
import com.zenterel.profile.parameters.SettingsFragment
import com.zenterel.zenterel.R

/**
 * The results of the activities a screen starts. Kind 7: the settings screen's log-out page has closed, so the user,
 * already logged out, goes back to the landing screen.
 */
class ActivityResultHandler(private val target: Any, private val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            7 -> {
                val fragment = target as SettingsFragment
                AppHelpers.getSharedViewModel(fragment).navigateToUri(Uri.parse(fragment.getString(R.string.deeplink_to_landing)))
            }
        }
    }
}
