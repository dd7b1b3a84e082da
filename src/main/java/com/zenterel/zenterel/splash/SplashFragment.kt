/*
 * Shows the splash screen. Before the fragment is created it styles the window's status bar, then
 * it inflates the splash layout and forwards the view model's events to a SplashObserver tied to
 * the view lifecycle. navigateToLanding goes to the landing destination with two boolean flags in
 * the argument bundle. OpenStoreClickListener is a dialog listener that opens this app's store
 * page. onResume turns SplashGate off each time the fragment resumes.
 */
package com.zenterel.zenterel.splash

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.zenterel.zenterel.R
import extensions.setupScreen
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel
import splashscreen.SplashObserver
import splashscreen.SplashViewModel
import startup.SplashGate

class SplashFragment : Fragment() {

    /**
     * The SplashViewModel is obtained through Koin and scoped to this fragment.
     */
    private val viewModel by viewModel<SplashViewModel>()

    fun navigateToLanding(updateAvailable: Boolean, errorValidationAccount: Boolean) {
        // The two flags travel under the keys "updateAvailable" and "errorValidationAccount",
        // which the landing destination reads.
        findNavController().navigate(
            R.id.action_splashFragment_landing,
            bundleOf(
                "updateAvailable" to updateAvailable,
                "errorValidationAccount" to errorValidationAccount
            )
        )
    }

    /**
     * Nothing happens when the fragment is not attached to an activity.
     */
    fun applyStatusBarColor() {
        activity?.let {
            it.window.statusBarColor = ContextCompat.getColor(it, R.color.status_bar_color)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setupScreen()
        // A window paints statusBarColor only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set. Both
        // steps are applied before super.onCreate.
        activity?.window?.let { window ->
            window.setFlags(
                WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
            )
            window.statusBarColor = ContextCompat.getColor(window.context, R.color.greanity)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_splash, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not stack duplicate observers.
        viewModel.events.observe(
            viewLifecycleOwner,
            SplashObserver(this)
        )
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only the first.
        SplashGate.setEnabled(false)
    }

    // Opens the store app page, falling back to the web page when no store app handles it.
    inner class OpenStoreClickListener : DialogInterface.OnClickListener {
        /**
         * The pressed button, which, is not checked. The whole redirect is skipped when the
         * fragment has no activity.
         */
        override fun onClick(dialog: DialogInterface, which: Int) {
            activity?.let {
                val packageName = it.getString(R.string.package_app_name)
                // Each URI is its resource prefix with the package name appended directly, with no
                // separator added, so any separator must end the prefix.
                val uriPlayStoreApp = it.resources.getString(
                    R.string.url_play_store_app_redirection
                ) + packageName
                val uriPlayStoreWeb = it.resources.getString(
                    R.string.url_play_store_web_redirection
                ) + packageName
                try {
                    it.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(uriPlayStoreApp)
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    Logger.warn(e)
                    it.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(uriPlayStoreWeb)
                        )
                    )
                }
            }
        }
    }
}
