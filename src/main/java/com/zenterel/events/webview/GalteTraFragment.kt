package com.zenterel.events.webview

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import app.cookies.CookieStore
import app.galtetra.GalteTraFragmentArgs
import app.galtetra.observeRegistration
import com.zenterel.zenterel.databinding.FragmentGalteTraBinding
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The event's web page, where the student registers or unregisters (or joins the event's virtual fair), in a WebView
 * that carries the app's session cookies, as the other web pages of the app do.
 */
class GalteTraFragment : Fragment() {

    private val args: GalteTraFragmentArgs by navArgs()

    private var binding: FragmentGalteTraBinding? = null

    /** The page's client while the view lives; observeRegistration follows its loading flow. */
    var webViewClient: GalteTraWebViewClient? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentGalteTraBinding.inflate(inflater, container, false).also { binding = it }.root

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val client = GalteTraWebViewClient()
        webViewClient = client
        // The session cookies go to the event page only, as for the career tests' pages.
        val cookieManager = CookieManager.getInstance()
        CookieStore.create(requireContext()).getAppCookieNames()?.forEach { cookieManager.setCookie(args.eventPage, it) }
        with(binding!!.webView) {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = client
            loadUrl(args.eventPage)
        }
        viewLifecycleOwner.lifecycleScope.launch { observeRegistration() }
    }

    fun showLoading(show: Boolean) {
        binding?.progress?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        binding = null
        webViewClient = null
        super.onDestroyView()
    }

    companion object

    /** Keeps every navigation of the page inside the WebView; [loading] is true once a page has loaded. */
    class GalteTraWebViewClient : WebViewClient() {
        val loading = MutableStateFlow(false)

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = false

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            loading.value = false
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            loading.value = true
        }
    }
}
