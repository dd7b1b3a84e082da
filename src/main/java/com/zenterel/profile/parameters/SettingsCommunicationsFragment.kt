/*
 * Shows the job alert settings: whether the profile is subscribed to the job newsletter, its email
 * and a fixed frequency text. On view creation it tracks a screen view, sets up the action bar and
 * hides loading. It then observes two view model streams. A failed jobAlertState shows the error
 * view, and each profileState emission rewrites the alert fields. Clicks on the switch go to a
 * MultiEventClickListener that is given this fragment and the binding.
 */
package com.zenterel.profile.parameters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.analytics3.AppEvent
import app.api.Result
import com.zenterel.zenterel.R
import com.zenterel.zenterel.databinding.FragmentSettingsCommunicationsBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import settings.SettingsCommunicationsViewModel
import app.util2.resolveLocalizedString
import text.format.MessageNode
import extensions.disableHomeAsUp
import extensions.setActionBarTitle
import extensions.setLoading
import extensions.setupBackActionBar

/**
 * Displays the communication settings of the profile, such as the job alerts.
 */
class SettingsCommunicationsFragment : Fragment() {
    val viewModel: SettingsCommunicationsViewModel by viewModel()
    /**
     * Non-null only between onCreateView and onDestroyView; onDestroyView clears it before calling
     * the superclass.
     */
    private var binding: FragmentSettingsCommunicationsBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSettingsCommunicationsBinding.inflate(layoutInflater, null, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.analytics.track(AppEvent.ScreenViewed("communication_settings"))
        disableHomeAsUp()
        setupBackActionBar()
        // The title comes from a string node with no arguments, and a null result becomes an empty
        // title.
        setActionBarTitle(
            requireContext().resolveLocalizedString(
                MessageNode.StringNode(R.string.settings_communications_screen_title, null),
            ).orEmpty(),
        )
        setLoading(false)

        viewModel.jobAlertState.observe(viewLifecycleOwner) {
            setErrorVisible(it is Result.Failure)
        }

        viewModel.profileState.observe(viewLifecycleOwner) {
            // Any result that is not a success gives a null profile; the switch then ends up off,
            // because only an explicit true passes the == true test.
            val profile = (it as? Result.Success)?.data
            binding!!.jobAlertView.apply {
                apply {
                    jobAlertSwitchView.isChecked = profile?.isSubscribedJobNewsletter == true
                    jobAlertEmailTextView.text = profile?.email
                    jobAlertFrequencyTextView.text = getString(R.string.settings_communications_job_alert_frequency)
                }
            }
        }
        // Set once per view, whatever profileState later delivers.
        binding!!.jobAlertView.jobAlertSwitchView.setOnClickListener(MultiEventClickListener(this, binding!!, 7))
    }

    /**
     * Toggle the error view visibilty
     * @param visible display or not the error view
     */
    private fun setErrorVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden error view takes no layout space.
        binding!!.errorView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
