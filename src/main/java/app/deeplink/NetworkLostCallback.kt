/*
 * Shows a long, centered error toast with a lost-connection message whenever a watched network is
 * lost.
 */
package app.deeplink

import android.net.ConnectivityManager
import android.net.Network
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.zenterel.zenterel.MainActivity
import com.zenterel.zenterel.R

class NetworkLostCallback(private val activity: MainActivity, private val inflater: LayoutInflater) : ConnectivityManager.NetworkCallback() {
    companion object {
        const val DEFAULT_FLAGS = 0
    }
    override fun onLost(network: Network) {
        // Network callbacks arrive off the main thread, so inflation and the toast are posted to
        // the UI thread.
        activity.runOnUiThread {
            val toastLayout = inflater.inflate(R.layout.error_toast_download, activity.findViewById<ViewGroup>(R.id.linearLayout_toast))
            with (Toast(activity.applicationContext)) {
                val txtView = toastLayout.findViewById<TextView>(R.id.textView_toastErrorLayoutMessage)
                txtView?.text = activity.getString(R.string.random_message_lost_connection_toast)
                setDuration(Toast.LENGTH_LONG)
                // Zero x and y offsets keep the toast exactly centered.
                setGravity(Gravity.CENTER, DEFAULT_FLAGS, DEFAULT_FLAGS)
                view = toastLayout
                show()
            }
        }
        // The base call runs right after posting, without waiting for the toast to show.
        super.onLost(network)
    }
}
