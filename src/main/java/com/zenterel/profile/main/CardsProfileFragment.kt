package com.zenterel.profile.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.profile.ui.EditProfileNavigation
import app.profile.ui.ExperiencesClickHandler
import app.profile.ui.JobCriteriaNavigation
import app.profile.ui.LanguagesClickHandler
import app.profile.ui.MoreInfoNavigation
import app.profile.ui.ProfileFragmentArgs
import app.profile.ui.ProfileFragmentDirections
import app.profile.ui.ProfileListAdapter
import app.profile.ui.ProfilePictureClickHandler
import app.profile.ui.ProfileTestAction
import app.profile.ui.ProfileViewModel
import app.profile.ui.ResumeClickHandler
import app.profile.ui.ShortlistSwitchHandler
import app.profile.ui.TestInnoClickHandler
import app.profile.ui.TrackInnoTestsViewedHandler
import app.test.BaseTestItem
import app.test.FreyaCompletedTestItem
import app.test.FreyaUnCompletedTestItem
import app.test.TestItem
import app.test.TestItem2
import fragments.disableHomeAsUp
import extensions.setToolbarTitle
import com.zenterel.zenterel.R
import com.zenterel.zenterel.databinding.FragmentProfileBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import profile.listitems.ProfileCallbacks

/**
 * The Profile tab, for the card version of the profile: ProfileViewModel's cards in ProfileListAdapter, each card's
 * action handed on through its handler (app.profile.ui), the tests opened in their web views, the settings in the
 * menu. The first commit's ProfileFragment.kt is another version's screen (cover letters, surprise) and stays out;
 * the handlers name this class.
 */
class ProfileFragment : Fragment() {

    private val args: ProfileFragmentArgs by navArgs()

    val viewModel: ProfileViewModel by viewModel { parametersOf(args.testToOpen, null, null) }

    private val menuProvider = object : MenuProvider {
        // The confirm action is hidden here, as the first commit's profile screen hides it
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(R.menu.profile_menu, menu)
            menu.findItem(R.id.action_confirm)?.isVisible = false
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            if (menuItem.itemId != R.id.action_go_to_params) return false
            findNavController().navigate(ProfileFragmentDirections.actionProfileFragmentToParametersFragment())
            return true
        }
    }

    /** The picture picked from the device for the profile (the picture sheet's upload), sent with its type. */
    private val picturePicker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { viewModel.uploadUserPicture(it, requireContext().contentResolver.getType(it)) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The picture sheet's choice: EDIT picks a new picture, DELETE removes the current one
        requireActivity().supportFragmentManager.setFragmentResultListener("requestProfilePicture", viewLifecycleOwner) { _, result ->
            when (result.getString("profilePictureActionResult")) {
                "EDIT" -> picturePicker.launch("image/*")
                "DELETE" -> viewModel.deleteUserPicture()
            }
        }
        // Back from the current CV screen with a CV uploaded, the cards are built again (the first commit's
        // ResultRouter case 4, the other version's ResumeUpdateListener)
        requireActivity().supportFragmentManager.setFragmentResultListener("requestResumeUpdate", viewLifecycleOwner) { _, result ->
            if (result.getBoolean("resumeUpdateResult", false)) viewModel.loadProfileList()
        }
        // The shortlistable dialog's "Add an experience" opens the experience form from this tab (as ResultRouter case 2
        // does from the Jobs tab)
        parentFragmentManager.setFragmentResultListener("SHORTLISTABLE_CLICK_KEY", viewLifecycleOwner) { _, result ->
            if (result.getBoolean("SHORTLISTABLE_CLICK_RESULT")) {
                findNavController().navigate(ProfileFragmentDirections.profileToShortcutExperienceAction(true))
            }
        }
        val binding = FragmentProfileBinding.inflate(inflater, container, false)
        val adapter = ProfileListAdapter(
            ProfileCallbacks(
                onProfileEdit = { viewModel.needsRefresh = true; EditProfileNavigation(this)() },
                onPictureClick = ProfilePictureClickHandler(this),
                onShortlistToggle = ShortlistSwitchHandler(viewModel),
                onMissingInfoClick = MoreInfoNavigation(this),
                onResumeToggle = ResumeClickHandler(this),
                onLanguagesToggle = LanguagesClickHandler(this),
                onCriteriaEdit = { viewModel.needsRefresh = true; JobCriteriaNavigation(this)() },
                onExperienceEdit = ExperiencesClickHandler(this),
                onTestClicked = TestInnoClickHandler(this),
                onTestSeen = TrackInnoTestsViewedHandler(viewModel),
            )
        )
        binding.rv.adapter = adapter
        viewModel.itemsLiveData.observe(viewLifecycleOwner) { adapter.submitList(it) }
        viewModel.eventLiveData.observe(viewLifecycleOwner) { event -> event.consume()?.let(::onAction) }
        requireActivity().addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.RESUMED)
        viewModel.onProfileOpened()
        setToolbarTitle(getString(R.string.bottom_navigation_profile_item_title))
        disableHomeAsUp()
        return binding.root
    }

    /** Back from a career test's web view, the criteria or the personal info, the profile is built again, so its cards show what was saved. */
    override fun onResume() {
        super.onResume()
        if (viewModel.needsRefresh) {
            viewModel.needsRefresh = false
            viewModel.loadProfileList()
        }
    }

    private fun onAction(action: ProfileTestAction) = when (action) {
        is ProfileTestAction.OpenInoTest -> action.test?.let(::onTestClicked)
        is ProfileTestAction.ShortlistCongrats ->
            findNavController().navigate(ProfileFragmentDirections.ProfileToShortlistableNavGraphAction(action.hasXP))
        ProfileTestAction.Retry -> viewModel.loadProfileList()
        ProfileTestAction.Back -> findNavController().popBackStack()
        ProfileTestAction.Dismiss -> Unit
    }

    /** A test's card: its results when it is done, else the test, in the partner's web view for the student. */
    fun onTestClicked(test: TestItem2) {
        val token = (test as? TestItem)?.userToken ?: (test as BaseTestItem).userToken
        when (test) {
            is TestItem -> viewModel.onInnoItemClicked(test)
            is BaseTestItem -> viewModel.onTestItemClicked(test)
        }
        val isResult = test is TestItem
        viewModel.needsRefresh = true
        findNavController().navigate(
            if (test is FreyaCompletedTestItem || test is FreyaUnCompletedTestItem) {
                ProfileFragmentDirections.actionProfileFragmentToFreyaWebviewFragment(token, isResult)
            } else {
                ProfileFragmentDirections.actionProfileFragmentToMarcoWebviewFragment(token, isResult)
            }
        )
    }

    companion object
}
