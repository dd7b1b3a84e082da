/*
 * Invokable action that asks for the POST_NOTIFICATIONS runtime permission through the permission
 * launcher held by the given dialog fragment.
 */
package app.rank.ui

import android.Manifest
import com.zenterel.sharedcomponents.ShortlistableDialogFragment

class RequestNotificationPermissionAction(private val fragment: ShortlistableDialogFragment) : () -> Unit {
    override fun invoke() {
        with(fragment) {
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }
}
