package store

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.zenterel.zenterel.R

object StoreLauncher {
    /** Opens the app's page in the store app, or on the store's web site when no store app is installed. */
    fun open(activity: Activity) {
        val packageName = activity.getString(R.string.package_app_name)
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.url_play_store_app_redirection) + packageName)))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.url_play_store_web_redirection) + packageName)))
        }
    }
}
