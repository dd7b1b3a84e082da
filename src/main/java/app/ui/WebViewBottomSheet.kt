/*
 * Shows a web page inside a bottom sheet dialog that stays fully expanded, with a toolbar that
 * shows the URL and a close button. Construction inflates the layout, binds its views, configures
 * the sheet behavior and the WebView, and installs clients for page loading, file choosing and
 * back navigation. show then copies app cookies into the WebView cookie store, loads the URL and
 * opens the dialog. File requests pass through filePathCallback, which the chrome client fills and
 * fileChooserCallback answers once the launched chooser returns.
 */
package app.ui

import android.app.Activity
import android.content.Context.MODE_PRIVATE
import android.graphics.Point
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.fragment.app.FragmentActivity
import app.cookies.CookieStore
import app.document.IntentLauncher
import logging.Logger
import app.ui.binding.WebViewItemBinding
import network.UserAgentProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zenterel.zenterel.R
import io.didomi.sdk.Didomi

class WebViewBottomSheet(
    val activity: FragmentActivity,
    val url: String,
) : FrameLayout(activity) {

    private val dialog = BottomSheetDialog(context)

    private var binding: WebViewItemBinding? = null

    /**
     * Non-null after init, which assigns binding before any other use.
     */
    private val requireBinding get() = binding!!

    /**
     * Set while a file request is pending and cleared once it is answered.
     */
    internal var filePathCallback: ValueCallback<Array<Uri>>? = null

    private val chromeClient: DefaultChromeClient by lazy {
        FileChooserChromeClient(this)
    }

    init {
        val v = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_webview, this, false)
        addView(v)
        // Fails with the missing view's resource name when the layout lacks a required child.
        fun <T : View> requireChild(id: Int): T = v.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(id))
        // Checked only for presence; the empty view is not kept in the binding.
        requireChild<View>(R.id.empty_view)
        binding = WebViewItemBinding(
            v as LinearLayout,
            requireChild(R.id.webView),
            requireChild(R.id.webview_back_bt),
            requireChild(R.id.webview_toolbar_title)
        )
        // Placing this view in the dialog gives it a parent, and the behavior lookup below depends
        // on that parent.
        dialog.setContentView(this)
        dialog.window?.findViewById<View>(R.id.design_bottom_sheet)
            ?.setBackgroundResource(android.R.color.transparent)

        (parent as? View)?.let {
            // A peek height equal to the display height, the non-hideable flag and the state
            // callback together keep the sheet fully open.
            val behavior = BottomSheetBehavior.from(it)
            behavior.state = STATE_EXPANDED
            val display = activity.windowManager.defaultDisplay
            val point = Point()
            display.getSize(point)
            behavior.setPeekHeight(point.y, true)
            behavior.isHideable = false
            behavior.addBottomSheetCallback(BottomSheetStateCallback(behavior))
        }

        requireBinding.webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
            loadWithOverviewMode = false
            useWideViewPort = false

            val overrideUserAgent = UserAgentProvider.userAgent()
            userAgentString = overrideUserAgent
        }

        var consentScript: String? = null
        // Fetched only for URLs containing that marker. A failed SDK instance lookup is logged,
        // but a failure while fetching the script is not. Either failure, or a null script, leaves
        // an empty string rather than null.
        if (url.contains("examplecorp")) {
            val javaScript = try {
                val instance = try {
                    Didomi.getInstance()
                } catch (e: Exception) {
                    Logger.logError(e)
                    null
                }
                instance?.getJavaScriptForWebView()
            } catch (e: Exception) {
                null
            } ?: ""
            // Applied by the WebView client once each page has finished loading.
            consentScript = javaScript
        }
        // to prevent to open webview in an external web browser.
        requireBinding.webView.webViewClient = object : UrlOverrideClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // consentScript stays null for other URLs, so nothing is evaluated there.
                consentScript?.let {
                    view.evaluateJavascript(it) {
                        //do nothing
                    }
                }
            }
        }
        requireBinding.webView.webChromeClient = chromeClient
        // Back presses step through page history while the WebView has any.
        requireBinding.webView.setOnKeyListener(WebViewBackKeyListener.backHandler)
    }

    /**
     * Builds the cookie string from the cookie names stored by the app, plus the device visitor id.
     */
    private fun getCookie(): String? {
        // A ClassCastException from the store is logged and leaves the list null, as does a null
        // name set, so nothing is returned, not even the visitor id.
        var cookiesList: MutableSet<String>? = null
        try {
            cookiesList = CookieStore.create(context).getAppCookieNames()?.toMutableSet()
            cookiesList?.apply {
                retainAll { it.contains("__") }
            }
        } catch (e: java.lang.ClassCastException) {
            Logger.log("Could not get session from Shared Preferences due to : $e")
        }
        val visitorId = context.getSharedPreferences("pref_device", MODE_PRIVATE)
            .getString("pref_device_id", null)
        if (visitorId != null) {
            cookiesList?.add("visitor_id=$visitorId")
        }
        // One cookie per line, e.g. ["a=1", "visitor_id=42"] gives "a=1\nvisitor_id=42".
        return cookiesList?.joinToString("\n") { it }
    }

    private fun setUpToolbar(title: String) {
        requireBinding.textView.text = title
        requireBinding.icon.setOnClickListener { dialog.dismiss() }
    }

    fun show() {
        // Each line of getCookie's result is set as a separate cookie for this URL before loading,
        // so the first request carries them.
        getCookie()?.split("\n")?.forEach { CookieManager.getInstance().setCookie(url, it) }
        setUpToolbar(url)
        requireBinding.webView.loadUrl(url)
        dialog.show()
    }

    open class UrlOverrideClient : WebViewClient() {
        /**
         * Returning false lets the WebView load every navigation itself.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return false
        }
    }

    open class DefaultChromeClient : WebChromeClient()

    /**
     * An OK result carrying a data Uri is delivered to filePathCallback; any other result answers it with null.
     */
    internal val fileChooserCallback: (ActivityResult) -> Unit = { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // After a successful answer the callback is cleared, which skips the null answer
            // below.
            result.data?.let {
                it.data?.let {
                    //A uri was returned.
                    filePathCallback?.onReceiveValue(
                        WebChromeClient.FileChooserParams.parseResult(result.resultCode, result.data),
                    )
                    filePathCallback = null

                    with(activity) {
                        (this as? IntentLauncher)?.unregister()
                    }
                }
            }
        }
        if (filePathCallback != null) {
            // Reached with a pending callback for cancelled results and for OK results without
            // data. It answers null so the page can request a file again.
            filePathCallback?.onReceiveValue(null)
            filePathCallback = null
            (activity as? IntentLauncher)?.unregister()
        }
    }

    companion object
}
