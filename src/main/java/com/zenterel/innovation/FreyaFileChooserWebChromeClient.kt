/*
 * Hands a web page's file-chooser request to the host activity as a PDF-only picker, keeping the
 * page's callback on the fragment so that fragment's fileChooserCallback can answer it later.
 */
package com.zenterel.innovation

import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.document.IntentLauncher

class FreyaFileChooserWebChromeClient(private val fragment: FreyaWebviewFragment) :
    FreyaWebviewFragment.FreyaWebChromeClient() {
    override fun onProgressChanged(view: WebView?, newProgress: Int) {}

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean {

        // Stored on the fragment because the answer comes later, through the activity result, not
        // from this method.
        fragment.filePathCallback = filePathCallback

        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            // The page's accepted types in fileChooserParams are not read; only PDF documents are
            // offered.
            type = "application/pdf"
        }

        val chooserIntent = Intent.createChooser(intent, null)

        if (fragment.activity is IntentLauncher) {
            (fragment.activity as IntentLauncher).register(fragment.fileChooserCallback)
            (fragment.activity as IntentLauncher).launch(chooserIntent)
        }
        // Returning true tells WebView the app handles the chooser and will invoke
        // filePathCallback itself.
        return true
    }

}
