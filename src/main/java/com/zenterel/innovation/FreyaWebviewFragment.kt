/*
 * Opens a web app session in a WebView by loading a session-cookie URL built from navigation
 * arguments. On view creation it styles the action bar and configures the WebView. It copies
 * stored "__" cookies plus a visitor id into CookieManager for that URL, then loads it with the
 * token filled in. After each page load a consent script is injected. File picks travel from the
 * chrome client's filePathCallback to fileChooserCallback, which answers and clears it. Downloads
 * are handed to DownloadStarter.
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
import androidx.navigation.NavArgsLazy
import app.api.DownloadStarter
import app.cookies.CookieStore
import app.document.IntentLauncher
import network.UserAgentProvider
import io.didomi.sdk.Didomi
import ui.webview.EnvironmentFlags
import ui.webview.FreyaWebviewFragmentArgs
import ui.webview.FreyaWebviewKeyListener
import ui.webview.JavaScriptResultCallback
import com.zenterel.zenterel.databinding.FragmentFreyaWebviewBinding
import logging.Logger
import com.zenterel.zenterel.R

/**
 * Supplies the arguments bundle that NavArgsLazy parses into FreyaWebviewFragmentArgs.
 */
private class ArgumentsProvider(
    private val fragment: Fragment,
) : () -> Bundle {

    /**
     * Throws instead of returning an empty bundle, so a fragment created without arguments fails
     * on first argument access.
     */
    override fun invoke(): Bundle {
        return fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}

/**
 * Fragment displaying the Freya web app in a web view.
 */
class FreyaWebviewFragment : Fragment() {

    private var binding: FragmentFreyaWebviewBinding? = null

    /**
     * Parsed on the first read of value and cached, so isResult and token are read from a single
     * parse.
     */
    private val argsLazy = NavArgsLazy(FreyaWebviewFragmentArgs::class, ArgumentsProvider(this))

    /**
     * Only an OK result that carries a URI is forwarded. A cancelled or empty result is answered
     * with null.
     */
    val fileChooserCallback: ((ActivityResult) -> Unit) = { activityResult ->
        if (activityResult.resultCode == Activity.RESULT_OK && activityResult.data?.data != null) {
            // parseResult turns the returned intent into the Uri array the page is waiting for.
            filePathCallback
                ?.onReceiveValue(
                    WebChromeClient.FileChooserParams.parseResult(
                        activityResult.resultCode,
                        activityResult.data
                    )
                )
        } else {
            filePathCallback?.onReceiveValue(null)
        }
        filePathCallback = null
        (activity as? IntentLauncher)?.unregister()
    }

    /**
     * Pending page request for a file; it must be answered exactly once, so fileChooserCallback
     * always replies and then nulls it.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Kotlin lazy creates the client once per fragment instance, so a recreated view reuses the
     * same client.
     */
    private val chromeClientLazy: Lazy<FreyaWebChromeClient> = lazy {
        FreyaFileChooserWebChromeClient(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFreyaWebviewBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super, so the view is released without keeping a binding to it.
        binding = null
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as AppCompatActivity).run {
            supportActionBar?.run {
                setHomeAsUpIndicator(R.drawable.ic_cancel_cross)
                setDisplayHomeAsUpEnabled(false)
                setDisplayShowHomeEnabled(true)
                show()
            }
        }

        val webView = binding!!.webView.apply {
            with(settings) {
                // The web app needs JavaScript and DOM storage; zooming is allowed by gesture
                // while the on-screen zoom buttons stay hidden.
                javaScriptEnabled = true
                domStorageEnabled = true
                setSupportZoom(true)
                builtInZoomControls = true
                displayZoomControls = false
                useWideViewPort = false
                loadWithOverviewMode = false
                // Requests carry the app's user agent instead of the WebView default.
                userAgentString = UserAgentProvider.userAgent()
            }
        }

        // Injected each time a page finishes loading. The script is empty when the consent SDK is
        // unavailable.
        webView.webViewClient = object : FreyaWebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                view?.evaluateJavascript(getMediaOptOutJavascript(), JavaScriptResultCallback)
            }
        }
        webView.webChromeClient = chromeClientLazy.value
        webView.setDownloadListener(DownloadStarter(requireContext()))

        webView.setOnKeyListener(FreyaWebviewKeyListener)
        activity?.let {
            if (it is AppCompatActivity) {
                it.supportActionBar?.setDisplayShowTitleEnabled(false)
            }
        }

        // The environment flag picks the host, and isResult picks the redirect path, giving four
        // possible URLs that still contain the token placeholder.
        val mainHost = if (EnvironmentFlags.isNonProduction) {
            if (argsLazy.value.isResult) "https://auth.dev.example/api/auth/freya/session-cookie?redirect=/last-results&token={token_value}&webview=true"
            else "https://auth.dev.example/api/auth/freya/session-cookie?redirect=/account&token={token_value}&webview=true"
        } else {
            if (argsLazy.value.isResult) "https://auth.example/api/auth/freya/session-cookie?redirect=/last-results&token={token_value}&webview=true"
            else "https://auth.example/api/auth/freya/session-cookie?redirect=/account&token={token_value}&webview=true"
        }

        // Share the stored session cookies and the visitor id with the web view
        CookieManager.getInstance().apply {
            // Stays null if reading the store throws ClassCastException. Then no visitor id is
            // added and no cookie is set.
            var cookies: MutableSet<String>? = null
            try {
                // Only names starting with "__" are kept; for example, a store holding "__sess=1"
                // and "lang=en" yields just "__sess=1".
                cookies = CookieStore.create(requireContext()).getAppCookieNames()?.toMutableSet()
                cookies = cookies?.filter { it.startsWith("__") }?.toMutableSet()
            } catch (e: ClassCastException) {
                Logger.warn("Could not get session from Shared Preferences due to : $e")
            }

            val visitorId = requireContext().getSharedPreferences(
                "pref_device",
                Context.MODE_PRIVATE
            )
                .getString("pref_device_id", null)

            // The visitor id is only added when both values exist, so a missing store also means
            // no visitor id.
            if (visitorId != null && cookies != null) cookies.add("visitor_id=$visitorId")

            // Each cookie is set on its own, since setCookie takes a single cookie.
            cookies?.forEach { setCookie(mainHost, it) }
        }
        val token: String = argsLazy.value.token ?: ""
        // The placeholder is swapped for the argument token only here, after the cookies have been
        // set against the unfilled URL.
        val finalUrl = mainHost.replace("{token_value}", token)
        // The token is left out of the log
        Logger.debug("URL = %s", mainHost)
        // Loaded after the cookies are set, so the first request can carry them.
        binding!!.webView.loadUrl(finalUrl)
    }

    open class FreyaWebViewClient : WebViewClient() {
        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?,
        ) {
            // Status code and reason are logged before the default handling runs; both are null
            // when no response is given.
            Logger.error(
                "Error on Freya Webview : Error Code = %s , reason = %s",
                errorResponse?.statusCode, errorResponse?.reasonPhrase
            )
            super.onReceivedHttpError(view, request, errorResponse)
        }

        @Suppress("DEPRECATION")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Returning false lets the WebView load every link itself instead of passing it to
            // another app.
            return false
        }
    }

    /**
     * Yields the consent SDK's WebView script, falling back to an empty string when the instance
     * cannot be obtained or has no script.
     */
    private fun getMediaOptOutJavascript(): String {
        var javaScriptCode = ""

        try {
            val didomi = try {
                Didomi.getInstance()
            } catch (exception: Exception) {
                Logger.logException(exception)
                null
            }
            didomi?.let { javaScriptCode = it.getJavaScriptForWebView() ?: "" }
        } catch (exception: Exception) {
        }

        return javaScriptCode
    }

    open class FreyaWebChromeClient : WebChromeClient()

    companion object
}
