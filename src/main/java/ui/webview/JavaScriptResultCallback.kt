package ui.webview

import android.webkit.ValueCallback

/** Receives what a script injected into a career test's page returns; the pages return nothing the app reads. */
object JavaScriptResultCallback : ValueCallback<String> {
    override fun onReceiveValue(value: String?) = Unit
}
