package app.ui.tv

import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import io.didomi.sdk.preferences.ctv.TVPreferencesDialogActivity

/**
 * The consent SDK's TV preferences mode of app/ui/WebViewBackKeyListener.kt, moved out of it.
 * Mode 0 handles WebView back navigation; any other mode hands every key to
 * TVPreferencesDialogActivity.t.
 */
class WebViewBackKeyListener(val mode: Int) : View.OnKeyListener {

    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        return when (mode) {
            0 -> {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    val wv = view as WebView
                    if (keyCode == KeyEvent.KEYCODE_BACK && wv.canGoBack()) {
                        wv.goBack()
                        return true
                    }
                }
                // Other keys, key-up events and back with no history are not consumed, so they get
                // default handling.
                false
            }
            else -> TVPreferencesDialogActivity.t(view, keyCode, event)
        }
    }

    companion object {
        val backHandler = WebViewBackKeyListener(0)
        val passThrough = WebViewBackKeyListener(1)
    }
}
