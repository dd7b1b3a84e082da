/*
 * Answers a WebView file request by opening a system chooser for PDF content through the hosting
 * activity. The page's callback is parked on the owning sheet. The sheet's result handler is
 * registered with the launcher before launching, so the selection flows back to that callback.
 */
package app.ui

import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.document.IntentLauncher

class FileChooserChromeClient(private val owner: WebViewBottomSheet) : WebViewBottomSheet.DefaultChromeClient() {

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        //currently not used
    }

    override fun onShowFileChooser(
        webView: WebView,
        callback: ValueCallback<Array<Uri>>,
        fileChooserParams: WebChromeClient.FileChooserParams,
    ): Boolean {
        // Callback is for receiving the selected files
        owner.filePathCallback = callback

        val fileChooserIntent = Intent(Intent.ACTION_GET_CONTENT)
        fileChooserIntent.type = "application/pdf"
        val intent = Intent.createChooser(fileChooserIntent, null)
        with(owner.activity) {
            (this as? IntentLauncher)?.run {
                register(owner.fileChooserCallback)
                launch(intent)
            }
        }
        return true
    }
}
