/*
 * Shows a tabbed screen in which a ViewPager2, with swiping turned off, is tied to a TabLayout by
 * a TabLayoutMediator. onCreate stores a back-stack-derived suffix in AppState, onViewCreated
 * wires the pager, tabs and back handling, and onResume resets the action bar on every return. The
 * binding and mediator exist only from view creation until onDestroyView releases them. The
 * opening page comes from a companion field that all instances share.
 */
package com.zenterel.userjobs.saved

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.tabs.TabLayoutMediator
import com.zenterel.zenterel.R
import com.zenterel.zenterel.databinding.FragmentSavedAppliedTabsBinding
import app.savedjobs.SavedAppliedTabsAdapter
import app.savedjobs.SavedAppliedTabsFragmentArgs
import app.savedjobs.SavedJobsViewModel
import app.savedjobs.TabSelectionListener
import state.AppState
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.AppHelpers
import app.savedjobs.SavedJobsFragment
import applied.AppliedJobsFragment

class SavedAppliedTabsFragment : Fragment() {

    // Resolved through this fragment's view model store and saved state registry.
    private val viewModel: SavedJobsViewModel by viewModel()
    /**
     * Non-null only from onCreateView to onDestroyView; the !! uses in onViewCreated rely on that
     * window.
     */
    private var binding: FragmentSavedAppliedTabsBinding? = null
    private var tabLayoutMediator: TabLayoutMediator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the part of the back stack name starting at the first "-".
        AppState.backStackSuffix = AppHelpers.getCurrentBackStackName(this)?.run {
            substring(indexOf("-"), length)
        } ?: ""
        AppHelpers.setTransparentStatusBar(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentSavedAppliedTabsBinding.inflate(layoutInflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        // The fragment outlives its view, so the mediator is detached and the binding dropped to
        // stop them holding the destroyed tab layout and pager.
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        AppHelpers.setLoading(this, true)
        AppHelpers.resetActionBarNavigation(this)
        AppHelpers.setupBackActionBar(this)
        AppHelpers.setActionBarTitle(
            fragment = this,
            title = getString(R.string.bottom_navigation_saved_item_title)
        )
        (activity as? AppCompatActivity)?.supportActionBar?.elevation = 0.0f
        requireActivity().invalidateOptionsMenu()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tied to the view lifecycle so the callback goes away with the view; runCatching swallows
        // any exception from finding the controller or navigating up.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            runCatching {
                findNavController().navigateUp()
            }
        }

        binding!!.viewpager.adapter =
            SavedAppliedTabsAdapter(this, requireActivity())
        // Pages change only through tab selection, which the mediator passes to the pager.
        binding!!.viewpager.isUserInputEnabled = false
        // Jumps without animation to the page in pagePosition, so 0 opens the first page.
        binding!!.viewpager.setCurrentItem(pagePosition, false)
            val tabLayout = binding!!.tablayout
            val defaultTextColor = AppHelpers.resolveViewAttribute(
                tabLayout,
                com.google.android.material.R.attr.colorOnSurface
            )
            tabLayout.setSelectedTabIndicatorColor(
                AppHelpers.resolveAttribute(
                    requireContext(),
                    androidx.appcompat.R.attr.colorPrimary,
                    "colorNotFound"
                )
            )
            tabLayout.addOnTabSelectedListener(
                TabSelectionListener()
            )

            // Selected and unselected tabs share colorOnSurface, so only the colorPrimary
            // indicator marks the selection.
            tabLayout.setTabTextColors(
                defaultTextColor,
                defaultTextColor
            )
            tabLayoutMediator = TabLayoutMediator(
                tabLayout,
                binding!!.viewpager,
                CallbackDispatcher(
                    this,
                    5
                )
            )
            // Attaching builds the tabs from the pager's adapter, so it must come after the
            // adapter is set.
            tabLayoutMediator?.attach()
    }

    private val args: SavedAppliedTabsFragmentArgs by navArgs()

    /** The saved jobs tab; like the applied one, it gets this screen's referrer. */
    fun getOpposedFragment(): Fragment = SavedJobsFragment().apply { arguments = this@SavedAppliedTabsFragment.arguments }

    fun getSelectedFragment(): Fragment = AppliedJobsFragment().apply { arguments = this@SavedAppliedTabsFragment.arguments }

    companion object {
        /**
         * Held in the companion, so its value carries over to new instances of this fragment
         * within the process.
         */
        var pagePosition = 0
    }
}
