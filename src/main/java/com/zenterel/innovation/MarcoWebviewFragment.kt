/*
 * Shows a WebView that loads an auth URL, chosen by environment and the isResult argument, with
 * the token argument put in. Before loading, app cookie entries starting with "__" and a stored
 * device visitor id are written to the WebView cookie jar for that URL. When the page opens a file
 * chooser, MarcoFileChooserWebChromeClient stores the page's callback in filePathCallback and
 * starts a PDF picker through the activity. resultCallback then answers the page and unregisters.
 * After each page load a consent script is evaluated in the page.
 */
package com.zenterel.innovation

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import app.api.DownloadStarter
import app.cookies.CookieStore
import app.document.IntentLauncher
import logging.Logger
import network.UserAgentProvider
import com.zenterel.zenterel.R
import com.zenterel.zenterel.databinding.FragmentMarcoWebviewBinding
import io.didomi.sdk.Didomi
import ui.webview.EnvironmentFlags
import ui.webview.JavaScriptResultCallback
import ui.webview.MarcoWebviewFragmentArgs
import ui.webview.MarcoWebviewKeyListener

class MarcoWebviewFragment : Fragment() {

    /**
     * Set by the chrome client when the page opens a chooser; resultCallback answers it and resets
     * it to null in both branches.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Holds the navigation arguments read here: token and isResult.
     */
    private val viewModel: MarcoWebviewFragmentArgs by navArgs()

    /**
     * Non-null only between onCreateView and onDestroyView; the !! uses in onViewCreated rely on
     * that.
     */
    private var binding: FragmentMarcoWebviewBinding? = null

    /**
     * Lazy, so one client holding this fragment is created on first use and reused if the view is
     * created again.
     */
    private val webChromeClient = lazy { MarcoFileChooserWebChromeClient(this) }

    /**
     * Only a successful pick that carries a data URI is forwarded; any other result passes null so
     * the page can pick again. parseResult turns the result intent into the Uri array the page
     * receives.
     */
    val resultCallback: (ActivityResult) -> Unit = { result ->

        if (result.resultCode == Activity.RESULT_OK && result.data?.data != null) {
            filePathCallback?.onReceiveValue(
                WebChromeClient.FileChooserParams.parseResult(
                    result.resultCode,
                    result.data
                )
            )

            // Cleared so a later result cannot answer the same page request a second time.
            filePathCallback = null

            (activity as? IntentLauncher)?.unregister()
        } else {
            // An OK result whose intent carries no data URI also ends here with null.
            filePathCallback?.onReceiveValue(null)
            filePathCallback = null
            (activity as? IntentLauncher)?.unregister()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        val binding = FragmentMarcoWebviewBinding.inflate(layoutInflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped with it.
        binding = null
    }

    /**
     * JavaScript is needed both by the page and by the consent script injected in onPageFinished.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as AppCompatActivity).supportActionBar?.apply {
            // A cross replaces the usual up arrow, and the title is hidden.
            setHomeAsUpIndicator(R.drawable.ic_cancel_cross)
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            show()
        }

        with(binding!!.webView) {
            // Force turn on Javascript
            settings.javaScriptEnabled = true
            // Use local storage
            settings.domStorageEnabled = true
            // Enable zoom
            settings.setSupportZoom(true)
            // Pinch zoom works without on-screen zoom buttons.
            settings.builtInZoomControls = true
            settings.displayZoomControls = false
            // With wide viewport and overview mode off, the page lays out to the WebView's own
            // width.
            settings.useWideViewPort = false
            settings.loadWithOverviewMode = false
            settings.userAgentString = UserAgentProvider.userAgent()
            webViewClient = MarcoWebViewClient()
            // The label is required: inside with(webView), a plain webChromeClient would name the
            // WebView's own property.
            webChromeClient = this@MarcoWebviewFragment.webChromeClient.value
            // Manage download
            setDownloadListener(DownloadStarter(requireContext()))
            setOnKeyListener(MarcoWebviewKeyListener)
        }

        // We're not using the default back button on the toolbar, but a cross button, so disable
        // the default back button on the toolbar
        (activity as? AppCompatActivity)?.supportActionBar?.setDisplayShowHomeEnabled(false)

        // Resolved first because the cookies below are scoped to this URL.
        val marcoUrl = marcoUrlResolver()
        // Stays null if the store returns null or throws; then no cookie, visitor_id included, is
        // set.
        var jtCookies: MutableSet<String>? = null

        val cookieManager = CookieManager.getInstance()

        // Only ClassCastException is caught; any other exception from the store propagates.
        try {
            jtCookies = CookieStore.create(requireContext()).getAppCookieNames()?.toMutableSet()
            if (jtCookies != null) {
                // Keeps only entries starting with "__"; for example {"__sid=1", "lang=fr"}
                // becomes {"__sid=1"}. Each remaining entry is later passed whole to setCookie.
                jtCookies.retainAll { it.startsWith("__") }
            }
        } catch (e: ClassCastException) {
            Logger.error("Could not get session from Shared Preferences due to : $e")
        }

        val sharedPreferences =
            requireContext().getSharedPreferences("pref_device", Context.MODE_PRIVATE)
        // Null when no device id was saved, in which case visitor_id is skipped.
        val vid =
            sharedPreferences.getString("pref_device_id", null)

        // visitor_id is appended only when the cookie names were read. It goes into the same set
        // so it is set along with them, one cookie per call.
        if (vid != null && jtCookies != null) {
            jtCookies.add("visitor_id=$vid")
        }

        // set to marcoUrl as first param to set the cookies only in webview for Marco
        jtCookies?.forEach {
            cookieManager.setCookie(marcoUrl, it)
        }

        // A null token becomes empty, so the URL ends in "token=&webview=true".
        var resolvedUrl = marcoUrl.replace("{token_value}", viewModel.token ?: "")

        Logger.debug("URL = %s", marcoUrl)

        binding!!.webView.loadUrl(resolvedUrl)
    }

    /**
     * Four cases: for example, non-production with isResult true gives MARCO_RESULT_DEV_URL, and
     * production with false gives MARCO_DEFAULT_PROD_URL.
     */
    private fun marcoUrlResolver(): String {

        return if (EnvironmentFlags.isNonProduction) {
            if (viewModel.isResult) MARCO_RESULT_DEV_URL
            else MARCO_DEFAULT_DEV_URL
        } else {
            if (viewModel.isResult) MARCO_RESULT_PROD_URL
            else MARCO_DEFAULT_PROD_URL
        }

    }

    /**
     * Open base that the file-chooser client extends; it adds nothing to WebChromeClient.
     */
    open class MarcoWebChromeClient : WebChromeClient()

    /**
     * Logs HTTP errors and keeps every navigation inside the WebView.
     */
    private class MarcoWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = false
        /**
         * Runs on every finished page, so the consent script is evaluated again after each
         * navigation.
         */
        override fun onPageFinished(view: WebView, url: String?) {
            super.onPageFinished(view, url)
            // Inject Didomi consent; a failure to get the instance is logged, any other failure yields no script
            view.evaluateJavascript(
                try {
                    val didomi = try {
                        Didomi.getInstance()
                    } catch (e: Exception) {
                        Logger.logException(e)
                        null
                    }
                    // With no instance this yields null, and orEmpty turns any null into an empty
                    // script, so evaluateJavascript is still called.
                    didomi?.getJavaScriptForWebView()
                } catch (e: Exception) {
                    null
                }.orEmpty(),
                JavaScriptResultCallback
            )
        }
        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            // Status and reason may print as null because the response is nullable.
            Logger.warning(
                "Error on Marco Webview : Error Code = %s , reason = %s",
                errorResponse?.statusCode,
                errorResponse?.reasonPhrase
            )
            super.onReceivedHttpError(view, request, errorResponse)
        }
    }

    /**
     * Templates whose {token_value} placeholder is filled in onViewCreated; dev and prod differ in
     * host, default and result in redirect path.
     */
    private companion object {
        private const val MARCO_DEFAULT_DEV_URL =
            "https://auth.dev.example/api/auth/marco/jt-cookie?redirect=/account&token={token_value}&webview=true"

        private const val MARCO_DEFAULT_PROD_URL =
            "https://auth.example/api/auth/marco/jt-cookie?redirect=/account&token={token_value}&webview=true"

        private const val MARCO_RESULT_DEV_URL =
            "https://auth.dev.example/api/auth/marco/jt-cookie?redirect=/last-results&token={token_value}&webview=true"

        private const val MARCO_RESULT_PROD_URL =
            "https://auth.example/api/auth/marco/jt-cookie?redirect=/last-results&token={token_value}&webview=true"

    }
}
