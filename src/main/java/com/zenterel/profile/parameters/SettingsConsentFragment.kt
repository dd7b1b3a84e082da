/*
 * Lets the user turn third-party sharing consent on or off with one checkable view, stored under
 * the CONSENT_THIRD_PARTY_SHARING key in SharedPrefsStore.prefs. The view starts from the stored
 * value, which is false if nothing has been saved yet. Nothing is saved until the Done menu action
 * runs; it passes the choice to the view model, writes it to preferences and pops the back stack.
 * Leaving any other way drops the change. Each resume rebuilds the message text, linking and
 * colouring the cookie button title.
 */
package com.zenterel.profile.parameters

import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zenterel.zenterel.R
import com.zenterel.zenterel.databinding.FragmentSettingsConsentBinding
import androidx.navigation.fragment.findNavController
import org.koin.androidx.viewmodel.ext.android.viewModel
import settings.AnalyticsViewModel
import app.util4.colorize
import app.util4.linkifyUrls
import app.deeplink2.SharedPrefsStore
import extensions.disableHomeAsUp
import extensions.inflateDoneMenu
import app.util.AppHelpers
import extensions.setLoading
import extensions.setupHomeAsUp

class SettingsConsentFragment : Fragment() {
    private val viewModel: AnalyticsViewModel by viewModel()

    private var binding: FragmentSettingsConsentBinding? = null

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Adds the Done item that onOptionsItemSelected handles; the menu is only built because
        // onViewCreated calls setHasOptionsMenu(true).
        inflateDoneMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSettingsConsentBinding.inflate(layoutInflater, null, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        disableHomeAsUp()
        setupHomeAsUp()

        setHasOptionsMenu(true)

        setLoading(false)

        // A false default means a user who has never saved sees sharing turned off.
        binding!!.progressBarConsentSettingsView.isChecked =
            SharedPrefsStore.prefs.getBoolean(
                "CONSENT_THIRD_PARTY_SHARING",
                false,
            )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_done -> {
                // The same checked state goes to the view model first and is then stored with
                // apply(), which writes in the background.
                viewModel.manageConsent(binding!!.progressBarConsentSettingsView.isChecked)
                SharedPrefsStore.prefs.edit()
                    .putBoolean(
                        "CONSENT_THIRD_PARTY_SHARING",
                        binding!!.progressBarConsentSettingsView.isChecked,
                    )
                    .apply()
                // Returning true marks the item as handled; any other item goes to the superclass.
                findNavController().popBackStack()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()

        // Rebuilt on every resume: the map ties the cookie button title to the cookie policy URL,
        // and colorize tints that same title with the theme's primary colour.
        binding!!.progressBar.text =
            SpannableString(resources.getString(R.string.third_party_consent_view_message)).also {
                it.linkifyUrls(
                    requireActivity(),
                    mapOf(
                        getString(R.string.third_party_consent_view_cookie_button_title) to
                            getString(R.string.zenterel_cookie_policy_url),
                    ),
                )
                it.colorize(
                    getString(R.string.third_party_consent_view_cookie_button_title),
                    AppHelpers.resolveAttribute(requireContext(), androidx.appcompat.R.attr.colorPrimary, "colorNotFound"),
                )
            }

        // Without LinkMovementMethod the link spans are drawn but do not react to taps.
        binding!!.progressBar.movementMethod = LinkMovementMethod.getInstance()
    }
}
