/*
 * Shows a checklist of profile steps and sends the user to the screen that fills a tapped step.
 * Each resume asks the view model to load the profile. The shortlist LiveData then fills the
 * adapter, sets a plural count of unfilled steps and sends an opt-in request. A successful profile
 * result is passed to OnProfileLoadedAction together with this fragment. The flag in
 * CompleteProfileState is set to true when the view is set up and reset to false before either
 * deeplink leaves the screen. The binding exists only between onCreateView and onDestroyView, so
 * every binding!! access must stay inside that window.
 */
package com.zenterel.profile.onboarding

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.savedjob.ui.NoOpBackCallback
import com.zenterel.zenterel.R
import com.zenterel.zenterel.databinding.FragmentCompleteProfileBinding as FourViewBinding
import onboarding.profile.CompleteProfileAdapter
import onboarding.profile.CompleteProfileFragmentDirections
import onboarding.profile.CompleteProfileViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.rank.ui.SharedPrefsStore as CompleteProfileState
import app.api.Result
import onboarding.profile.OnProfileLoadedAction
import onboarding.profile.getProfile
import onboarding.profile.optInShortlist
import extensions.disableHomeAsUp
import extensions.navController
import extensions.setupHomeAsUp

class CompleteProfileFragment : Fragment(), CompleteProfileAdapter.OnItemClickListener {
    /**
     * Koin supplies this view model for the fragment; its work runs through launchJob, keyed by
     * the event names it exposes.
     */
    val viewModel: CompleteProfileViewModel by viewModel()

    /**
     * Assigned in onViewCreated only when activity is non-null, and the shortlist observer calls
     * submitList on it, so it must be set before shortlist data arrives.
     */
    private lateinit var completeProfileAdapter: CompleteProfileAdapter
    var binding: FourViewBinding? = null

    override fun onResume() {
        super.onResume()
        setupHomeAsUp()
        disableHomeAsUp()
        // Runs on every resume, so the profile is loaded again each time the screen comes back to
        // the front.
        viewModel.launchJob(jobTitle = viewModel.getProfileEventName) { viewModel.getProfile() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with no parent; the fragment attaches the returned root itself.
        val binding = FourViewBinding.inflate(inflater, null, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // An argument of "profile" is tracked under the name "profile_search_criteria", any other
        // value is tracked unchanged, and a missing argument tracks nothing.
        val contextSource = arguments?.getString("CONTEXT_KEY")
        if (contextSource != null) {
            if (contextSource == "profile") {
                viewModel.trackShortlistEvent("profile_search_criteria")
            } else {
                viewModel.trackShortlistEvent(contextSource)
            }
        }

        CompleteProfileState.setCompleteProfileViewFlag(true)

        // Bound to viewLifecycleOwner, so the callback is removed from the activity dispatcher
        // when this view is destroyed.
        requireActivity().onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, NoOpBackCallback())

        activity?.let {
            completeProfileAdapter = CompleteProfileAdapter(this)
            with(binding!!.secondView) {
                adapter = completeProfileAdapter
                layoutManager = LinearLayoutManager(it)
            }
        }

        // This view leaves the flow through the home deeplink with became_shortlistable set to
        // false.
        binding!!.firstView.setOnClickListener {
            openHomeDeeplink()
        }

        viewModel.shortlistLiveData.observe(viewLifecycleOwner) { items ->
            if (items !is Result.Success) return@observe
            completeProfileAdapter.submitList(items.data)
            // With 5 items of which 2 are filled, missing is 3; that count picks the plural form
            // and is also put into the message.
            val missing = items.data.count { !it.filled }
            binding!!.thirdView.text = resources.getQuantityString(R.plurals.shortlist_missing_info_warning_message, missing, missing)
            // The shortlist is opted in once every step is filled, when the previous step asked for it.
            viewModel.launchJob(jobTitle = viewModel.subscribeShortlistEventName) { viewModel.optInShortlist(debugEnabled && missing == 0) }
        }

        viewModel.profileLiveData.observe(viewLifecycleOwner) { isProfileComplete ->
            if (isProfileComplete is Result.Success) OnProfileLoadedAction(isProfileComplete, this)()
        }
    }

    /**
     * Only CV and LANGUAGES lead to another screen; every other item type does nothing.
     */
    override fun onItemClick(itemSelected: CompleteProfileAdapter.CompleteProfileItem.CompleteProfileItemType) {
        when (itemSelected) {
            CompleteProfileAdapter.CompleteProfileItem.CompleteProfileItemType.CV -> navigateToDocumentation()
            CompleteProfileAdapter.CompleteProfileItem.CompleteProfileItemType.LANGUAGES -> navigateToLanguages()
            else -> Unit
        }
    }

    // region navigation methods
    private fun openDeeplinkWithShortlistCondition(becameShortlistable: Boolean) {
        // Clears the flag that onViewCreated set, before leaving the screen.
        CompleteProfileState.setCompleteProfileViewFlag(false)

        val homeDeepLink =
            requireContext().resources.getString(R.string.deeplink_to_home_with_shortlistable)
        // The {became_shortlistable} placeholder in the string resource becomes "true" or "false"
        // before the string is parsed as a Uri.
        val deeplinkWithKeyUpdated = homeDeepLink.replace(
            "{became_shortlistable}",
            becameShortlistable.toString(),
        )
        val deeplinkToHome = Uri.parse(deeplinkWithKeyUpdated)
        navController().navigate(deeplinkToHome)
    }

    fun openProfileDeeplink() {
        // Resets the flag the same way as the home path, then navigates to the profile deeplink,
        // which has no placeholders.
        CompleteProfileState.setCompleteProfileViewFlag(false)

        val profileDeepLink =
            requireContext().resources.getString(R.string.deeplink_to_profile)
        val deeplinkToProfile = Uri.parse(profileDeepLink)
        navController().navigate(deeplinkToProfile)
    }

    private fun openHomeDeeplink() {
        openDeeplinkWithShortlistCondition(false)
    }

    private fun navigateToDocumentation() {
        navController().navigate(
            CompleteProfileFragmentDirections.actionCompleteProfileFragmentToAddCVFragment(),
        )
    }

    private fun navigateToLanguages() {
        // Opens the language list with both arguments set to true.
        navController().navigate(
            CompleteProfileFragmentDirections.actionCompleteProfileFragmentToLanguageListFragment(
                isLanguageListEmpty = true,
                shouldDisplayConfirmBtn = true,
            ),
        )
    }
    // endregion

    companion object {
        /**
         * JvmField exposes this as a plain static field; its value decides whether the shortlist
         * observer asks for opt-in.
         */
        @JvmField
        var debugEnabled = false
    }
}
