package tracking

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zenterel.zenterel.R

/** Asks the student to update the app (a newer version is out): "update" opens the app's page in the store. */
fun promptAppUpdate(activity: Activity) {
    MaterialAlertDialogBuilder(activity)
        .setMessage(R.string.home_update_available_message)
        .setPositiveButton(R.string.home_update_available_button) { _, _ ->
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}")))
            } catch (e: ActivityNotFoundException) {
                // No app on the device can open the store link.
            }
        }
        .setNegativeButton(android.R.string.cancel, null)
        .show()
}
