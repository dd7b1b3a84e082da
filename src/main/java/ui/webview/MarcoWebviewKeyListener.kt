/*
 * Routes the back key press to WebView history, so going back pops a page while one exists.
 */
package ui.webview

import android.view.KeyEvent
import android.view.View
import android.webkit.WebView

object MarcoWebviewKeyListener : View.OnKeyListener {
    override fun onKey(view: View?, keyCode: Int, keyEvent: KeyEvent): Boolean {
        if (keyEvent.action == KeyEvent.ACTION_DOWN) {
            val webView = view as WebView
            if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                webView.goBack()
                return true
            }
        }
        // Key-up events, other keys and an empty history fall through unhandled.
        return false
    }
}
