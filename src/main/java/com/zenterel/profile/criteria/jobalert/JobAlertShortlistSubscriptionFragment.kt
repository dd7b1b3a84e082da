/*
 * Lets the user turn on a job alert subscription and a shortlist subscription, with the view model
 * holding the profile and making the saves. When the profile loads, the observer sets each
 * switch's starting state and attaches debounced check listeners. Each listener runs as a
 * coroutine Job that onDestroyView cancels, along with releasing the binding. Next either saves
 * the shortlist subscription or opens complete profile, and each job alert emission sends the user
 * home through a deep link.
 */
package com.zenterel.profile.criteria.jobalert

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.savedjob.ui.NoOpBackCallback
import com.google.android.material.switchmaterial.SwitchMaterial
import com.zenterel.zenterel.R
import com.zenterel.profile.onboarding.CompleteProfileFragment
import com.zenterel.uicommon.customview.MainButtonView
import com.zenterel.zenterel.databinding.JobAlertShortlistSubscriptionBinding
import app.util.AppHelpers
import app.util.ViewFinder
import app.jobalert.shortlist.JobAlertShortlistArgs as JobAlertShortlistSubscriptionFragmentDirections
import app.jobalert.shortlist.JobAlertSwitchListener
import app.api.Result
import app.jobalert.shortlist.JobAlertShortlistViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel
import rating.RatingHelper
import profile.isShortlistable

class JobAlertShortlistSubscriptionFragment : Fragment() {

    val viewModel: JobAlertShortlistViewModel by viewModel()

    /**
     * The listener jobs are kept so that later profile emissions can reuse them through the elvis
     * checks instead of attaching further listeners.
     */
    private var matchCriteriaJob: Job? = null
    private var shortlistedJob: Job? = null

    private var binding: JobAlertShortlistSubscriptionBinding? = null

    /**
     * These getters use binding!!, so they throw if called before onCreateView or after
     * onDestroyView.
     */
    val confirmButton: MainButtonView get() = binding!!.fgJobAlertBtnConfirm
    val switchMatchCriteria get() = binding!!.fgJobalertShortlistSubscriptionSwitchMatchCriteria
    val switchShortlisted get() = binding!!.fgJobalertShortlistSubscriptionSwitchShortlisted

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding =
            JobAlertShortlistSubscriptionBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Each listener flow is launched in the fragment's lifecycleScope, which outlives the
        // view; cancelling here closes the flow, whose awaitClose detaches the switch listener.
        matchCriteriaJob?.cancel()
        matchCriteriaJob = null
        shortlistedJob?.cancel()
        shortlistedJob = null
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        viewModel.tracking.trackScreen("job_alert_and_shortlist")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back stack name from its first dash on, empty when there is none
        RatingHelper.backStackName = AppHelpers.getCurrentBackStackName(this)?.let {
            // For example, a name of "jobs-alert-1" has its first dash at index 4 and gives
            // "-alert-1".
            it.substring(it.indexOf("-") until it.length)
        } ?: ""

        // The callback is registered against the view lifecycle owner, so it is removed when the
        // view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this.viewLifecycleOwner, NoOpBackCallback())

        ViewFinder.showActionBar(this)
        AppHelpers.disableHomeAsUp(this)

        viewModel.profileLiveData.observe(viewLifecycleOwner) { result ->
            val profile = (result as? Result.Success)?.data
            // The job alert row, hidden by the layout until now, shows as its switch gets its listener below.
            switchMatchCriteria.llItemLayout.isVisible = true
            // If shortlist checked initially, set check listener in onViewCreated and remove matching criteria
            if (profile?.isShortlist == true) {
                switchShortlisted.itemSwitch.isChecked = true
                switchMatchCriteria.llItemLayout.isVisible = false
                // The elvis check keeps only one shortlist listener even if the profile LiveData
                // emits again.
                shortlistedJob = shortlistedJob ?: subscribeCheckChangeListener(switchShortlisted.itemSwitch) { checked ->
                    viewModel.setShortlistSubscribed(checked)
                }
            } else if (profile?.isSubscribedJobNewsletter == true) {
                // If subscribed checked initially, set check listener in onViewCreated
                switchMatchCriteria.itemSwitch.isChecked = true
                matchCriteriaJob = subscribeCheckChangeListener(switchMatchCriteria.itemSwitch) { checked ->
                    viewModel.setMatchingCriteriaSubscribed(checked)
                    // The error stays visible unless both switches are on; for example, job alert
                    // on with shortlist off gives true.
                    setErrorVisible(!checked || !switchShortlisted.itemSwitch.isChecked)
                }
            }
            // The job alert switch, when not listened to above, saves each change as it is made; a shortlist
            // switch checked here is read by Next, which hands it to the complete-profile checklist.
            matchCriteriaJob = matchCriteriaJob ?: subscribeCheckChangeListener(switchMatchCriteria.itemSwitch, JobAlertSwitchListener(this))
        }

        viewModel.jobAlertLiveData.observe(viewLifecycleOwner) {
            // The shortlist switch is only checked when its row is showing.
            if (switchShortlisted.llItemLayout.isVisible) {
                switchShortlisted.itemSwitch.isChecked = true
            }
        }

        confirmButton.setOnClickListener {
            // The branch reads viewModel.profile as it is when clicked, not the result last seen
            // by the observer.
            if (viewModel.profile?.isShortlist == true) {
                viewModel.setShortlistSubscribed()
            } else {
                navigateToCompleteProfile()
            }
        }

        // This is the second observer on the same LiveData, registered after the first, so on each
        // emission the shortlist switch is updated before navigation starts.
        viewModel.jobAlertLiveData.observe(viewLifecycleOwner) {
            navigateToHome()
        }
    }

    // Passes the debounced checked state of the switch to the action
    fun subscribeCheckChangeListener(
        material: SwitchMaterial,
        action: (Boolean) -> Unit
    ): Job {
        // The listener is attached only when launchIn starts collecting. Collecting ends when the
        // Job is cancelled, and awaitClose then removes the listener.
        return callbackFlow<Boolean> {
            material.setOnCheckedChangeListener { _, isChecked -> trySend(isChecked) }
            awaitClose { material.setOnCheckedChangeListener(null) }
        }
            .debounce(500L)
            .onEach {
                action(it)
            }
            .launchIn(lifecycleScope)
    }

    fun setErrorVisible(visible: Boolean) {
        binding!!.fgJobalertShortlistSubscriptionTvError.isVisible = visible
    }

    fun navigateToHome() {
        // The shortlistable deep link has its "{became_shortlistable}" placeholder replaced with
        // "true" before it is parsed into a Uri.
        if (viewModel.profile.isShortlistable()) {
            findNavController().navigate(
                requireContext().resources.getString(
                    R.string.deeplink_to_home_with_shortlistable
                ).replace("{became_shortlistable}", true.toString()).toUri()
            )
        } else {
            findNavController().navigate(getString(R.string.deeplink_to_home).toUri())
        }
    }

    fun navigateToCompleteProfile() {
        // The flag is true if the profile is already shortlisted or the shortlist switch is
        // checked, and it is set before navigating so the complete-profile screen can read it.
        CompleteProfileFragment.debugEnabled =
            (viewModel.profile?.isShortlist ?: false) || switchShortlisted.itemSwitch.isChecked
        findNavController().navigate(
            JobAlertShortlistSubscriptionFragmentDirections
                .actionJobAlertShortlistSubscriptionFragmentToCompleteProfileFragment()
        )
    }

    companion object
}
