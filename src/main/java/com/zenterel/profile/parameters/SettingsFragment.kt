/*
 * Runs a settings screen. onCreateView inflates the binding. onViewCreated then registers an
 * activity-result launcher, sets the action-bar title and back action, observes two view-model
 * streams, and gives each of seven buttons a click listener built from this fragment and an index.
 * The binding exists only between onCreateView and onDestroyView, and onStop releases the snackbar
 * and subscription. onViewCreated reads the binding with !!, so onCreateView must have run first.
 */
package com.zenterel.profile.parameters

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import app.livedata.LiveDataObserver
import app.observers.FragmentStateObserver
import app.ui.CustomSnackBar
import app.ui.Subscription
import app.util.AppHelpers.Companion.setActionBarTitle
import app.util.AppHelpers.Companion.setupBackActionBar
import callbacks.ActivityResultHandler
import com.zenterel.zenterel.R
import com.zenterel.zenterel.databinding.FragmentSettingsBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import settings.SettingsActionClickListener
import settings.SettingsClickListener
import settings.SettingsViewModel
import textinput.endicon.IndexedClickListener

class SettingsFragment : Fragment() {

  /**
   * Holds the view only while it exists: set in onCreateView, null before it and after
   * onDestroyView.
   */
  @JvmField
  var binding: FragmentSettingsBinding? = null

  /**
   * Koin's viewModel delegate resolves this lazily; onCreate is the first access.
   */
  val viewModel: SettingsViewModel by viewModel()
  /**
   * Nothing here assigns it; onStop dismisses it and resets it to null, so a second onStop does
   * nothing.
   */
  @JvmField
  var snackbar: CustomSnackBar? = null
  @JvmField
  var subscription: Subscription? = null
  @JvmField
  var activityResultLauncher: ActivityResultLauncher<Intent>? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    viewModel.setScreenTracking()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val view = FragmentSettingsBinding.inflate(layoutInflater)
    binding = view
    return view.root
  }

  override fun onDestroyView() {
    // Dropped before super so no reference to the destroyed view stays in the fragment.
    binding = null
    super.onDestroyView()
  }

  override fun onStop() {
    snackbar?.dismiss()
    snackbar = null
    // Cancelled and cleared on every stop, so whatever it tracks does not run while the fragment
    // is stopped.
    subscription?.cancel()
    subscription = null
    super.onStop()
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)

    // A new registration replaces the field each time the view is created.
    activityResultLauncher = registerForActivityResult(
      ActivityResultContracts.StartActivityForResult(),
      ActivityResultHandler(this, 7)
    )

    setActionBarTitle(this, getString(R.string.settings_view_title))
    setupBackActionBar(this)
    // Both observers are bound to viewLifecycleOwner, so they stop with the view and are not
    // stacked when the view is recreated.
    viewModel.getSsoLogoutUrl().observe(viewLifecycleOwner, FragmentStateObserver(this, 13))
    viewModel.deleteProfileState.observe(viewLifecycleOwner, LiveDataObserver(this, 16))

    // The !! throws if the binding is null; onCreateView sets it just before this runs.
    binding!!.also {
      it.fgSettingsBtCookieSettings.setOnClickListener(SettingsClickListener(this, 0))
      it.fgSettingsConfidentialityBt.setOnClickListener(SettingsClickListener(this, 1))
      it.fgSettingsTermsBt.setOnClickListener(SettingsActionClickListener(this, 0))
      it.fgSettingsContactBt.setOnClickListener(DispatchingClickListener(this, 15))
      it.fgSettingsLogOutBt.setOnClickListener(SettingsActionClickListener(this, 1))
      it.fgSettingsCommunicationsBt.setOnClickListener(IndexedClickListener(this, 11))
      it.fgSettingsBtDeleteAccount.setOnClickListener(ActionClickListener(this, 7))
    }
  }

}
