/*
 * Invokable action that starts the system notification settings screen for this app, building an
 * intent whose package extra comes from the fragment's hosting activity.
 */
package app.rank.ui

import android.content.Intent
import android.provider.Settings
import com.zenterel.sharedcomponents.ShortlistableDialogFragment

class OpenNotificationSettingsAction(private val fragment: ShortlistableDialogFragment) : () -> Unit {
    override fun invoke() {
        with (fragment) {
            Intent().apply {
                action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // requireActivity throws IllegalStateException when the fragment is not attached
                // to an activity.
                putExtra(Settings.EXTRA_APP_PACKAGE, requireActivity().packageName)
            }.also { startActivity(it) }
        }
    }
}
