/*
 * Lists the locations the user selected as profile criteria and lets them add, open or confirm
 * them. onCreateView builds the binding by hand. onViewCreated picks back handling by back stack
 * depth, then sets up the map, clicks, adapter, the bottom sheet result listener and the
 * observers. onResume reloads the profile on each return to the foreground. Sheet choices arrive
 * through a fragment result listener on the activity's fragment manager. Adapter taps open the
 * edit screen, and confirm sends the locations and navigates onward. Binding, adapter and map
 * controller exist only between onCreateView and onDestroyView.
 */
package com.zenterel.profile.criteria.location

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.profile.location.LocationAdapter
import app.profile.location.LocationCriteriaFragmentArgs
import app.profile.location.LocationCriteriaFragmentDirections
import app.profile.location.LocationViewModel
import app.results.LocationChoiceListener
import app.savedjob.ui.NoOpBackCallback
import actionbar.ActionBarSetup as ActionBarView
import app.ui.MapController
import of.ConstraintFormBinding
import app.util.AppHelpers
import app.util.ViewFinder
import com.google.android.material.card.MaterialCardView
import com.zenterel.core.entities.profile.Location
import com.zenterel.zenterel.R
import com.zenterel.uicommon.customview.MainButtonView
import org.koin.androidx.viewmodel.ext.android.viewModel
import places.BottomSheetLocationFragment as LocationBottomSheetFragment

/**
 * Passed to LocationAdapter as its click listener, so a tap on a row calls onLocationClick here.
 */
class LocationCriteriaFragment :
    Fragment(),
    LocationAdapter.LocationClickListener {
    companion object

    // <editor-fold defaultstate="collapsed" desc="Adapter">
    private var adapter: LocationAdapter? = null
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="ViewModel">
    val viewModel: LocationViewModel by viewModel()
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Navigation parameters">
    private val navArgs: LocationCriteriaFragmentArgs by navArgs()
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="View binding">
    private var binding: ConstraintFormBinding? = null
    private var mapController: MapController? = null
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Fragment lifecycle">

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate rather than onViewCreated, so it runs once per fragment instance and
        // not again when the view is recreated from the back stack.
        viewModel.trackLocationView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated with no parent and attachToRoot false; the fragment manager attaches the
        // returned view.
        val view = layoutInflater.inflate(R.layout.fragment_location_criteria, null, false)
        // Tracks the id being resolved so a missing child view can be reported by name
        var missingId = R.id.fg_criteria_location_btn_confirm
        // Lookups run in a fixed order, and the first null ends the chain with missingId naming
        // that child.
        val confirmButton =
            ViewFinder.findChildViewById(view, R.id.fg_criteria_location_btn_confirm) as MainButtonView?
        if (confirmButton != null) {
            // The root is cast only after the confirm button is found, so a missing button is
            // reported before a wrong root type would be.
            val root = view as ConstraintLayout
            missingId = R.id.fg_criteria_location_container_cl
            // The container, scroll view and both titles are only checked for presence and are not
            // kept. A missing one still makes view creation fail.
            if ((ViewFinder.findChildViewById(view, R.id.fg_criteria_location_container_cl) as ConstraintLayout?) != null) {
                missingId = R.id.fg_criteria_location_container_sv
                if ((ViewFinder.findChildViewById(view, R.id.fg_criteria_location_container_sv) as NestedScrollView?) != null) {
                    missingId = R.id.fg_criteria_location_error
                    val errorView = ViewFinder.findChildViewById(view, R.id.fg_criteria_location_error) as TextView?
                    if (errorView != null) {
                        missingId = R.id.fg_criteria_location_init_add_layout
                        val addLayoutCard =
                            ViewFinder.findChildViewById(view, R.id.fg_criteria_location_init_add_layout) as MaterialCardView?
                        if (addLayoutCard != null) {
                            missingId = R.id.fg_criteria_location_init_add_layout_iv
                            val addLayoutIcon =
                                ViewFinder.findChildViewById(view, R.id.fg_criteria_location_init_add_layout_iv) as ImageView?
                            if (addLayoutIcon != null) {
                                missingId = R.id.fg_criteria_location_init_add_layout_title
                                if ((ViewFinder.findChildViewById(view, R.id.fg_criteria_location_init_add_layout_title) as TextView?) != null) {
                                    missingId = R.id.fg_criteria_location_rv
                                    val recyclerView =
                                        ViewFinder.findChildViewById(view, R.id.fg_criteria_location_rv) as RecyclerView?
                                    if (recyclerView != null) {
                                        missingId = R.id.fg_criteria_location_title
                                        if ((ViewFinder.findChildViewById(view, R.id.fg_criteria_location_title) as TextView?) != null) {
                                            missingId = R.id.fg_location_btn_add
                                            val addButton =
                                                ViewFinder.findChildViewById(view, R.id.fg_location_btn_add) as Button?
                                            if (addButton != null) {
                                                // root fills two slots. The extension properties at
                                                // the end of the file read the slots under this
                                                // screen's names; for example, fgCriteriaLocationRv
                                                // reads container and casts it to RecyclerView.
                                                val newBinding = ConstraintFormBinding(
                                                    root,
                                                    confirmButton,
                                                    root,
                                                    errorView,
                                                    addLayoutCard,
                                                    addLayoutIcon,
                                                    recyclerView,
                                                    addButton,
                                                )
                                                binding = newBinding
                                                return newBinding.root
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, when every view but the add button exists, missingId is fg_location_btn_add
        // here and the message names that id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        // All three are rebuilt in onViewCreated, so clearing them here lets the old views be
        // collected while the fragment may stay on the back stack.
        adapter = null
        binding = null
        mapController = null
        super.onDestroyView()
    }

    /**
     * Reload data
     */
    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the edit screen, so the profile is
        // requested again each time.
        viewModel.getProfile()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stored on the view model each time the view is created, before any listener or observer
        // is set up.
        viewModel.currentPlaceId = navArgs.screenOrigin
        // With more than one entry, for example a count of 2, back navigates up. With 0 or 1
        // entries, home-as-up is turned off and back is handed to NoOpBackCallback instead of
        // navigateUp.
        if (parentFragmentManager.backStackEntryCount > 1) {
            AppHelpers.setupBackActionBar(this)
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
                findNavController().navigateUp()
            }
        } else {
            AppHelpers.disableHomeAsUp(this)
            AppHelpers.resetActionBarNavigation(this)
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, NoOpBackCallback())
        }
        AppHelpers.setCustomActionBarView(this, ActionBarView(requireContext(), 3))
        // binding is non-null here because onCreateView either set it or threw.
        mapController = MapController(requireContext()).apply {
            attach(binding!!.fgCriteriaLocationContainer)
        }
        setupClickListeners()
        // setupAdapter must run before initializeObservers; otherwise the list observer's
        // adapter?.submitList would skip a list emitted while adapter is still null.
        setupAdapter()
        registerBottomSheetResultListener()
        initializeObservers()
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Lifecycle helpers">

    private fun initializeObservers() {
        // The message is written for every state, but visibility follows the name. A FAILED state
        // shows it, and any later state whose name does not start with FAILED hides it again.
        viewModel.loadStateSource.observe(viewLifecycleOwner) { state ->
            binding?.fgCriteriaLocationError?.text = getString(R.string.technical_error_message)
            binding?.fgCriteriaLocationError?.isVisible = state.value.name.startsWith("FAILED")
        }

        // Visibility follows viewModel.hasSelectedItems, not the emitted list, and afterwards
        // exactly one of the empty-state card and the add button is visible.
        viewModel.selectedLocationsSource.observe(viewLifecycleOwner) { locations ->
            adapter?.submitList(locations)
            if (viewModel.hasSelectedItems) {
                binding?.fgCriteriaLocationInitAddLayout?.isVisible = false
                binding?.fgLocationBtnAdd?.isVisible = true
            } else {
                // Without selected locations, the card invites the user to add one
                binding?.fgCriteriaLocationInitAddLayout?.isVisible = true
                binding?.fgLocationBtnAdd?.isVisible = false
            }
        }

        // The wrapped value is passed to the confirm button's setEnabledState on each emission.
        viewModel.shouldDisplayNextButton.observe(viewLifecycleOwner) { isEnabled ->
            binding?.fgCriteriaLocationBtnConfirm?.setEnabledState(isEnabled.value)
        }
    }

    private fun setupAdapter() {
        // A new adapter is made for each view, with the fragment as its listener, matching the
        // reset to null in onDestroyView.
        adapter = LocationAdapter(this)
        binding!!.fgCriteriaLocationRv.adapter = adapter
        binding!!.fgCriteriaLocationRv.layoutManager = LinearLayoutManager(requireContext())
    }

    private fun setupClickListeners() {
        // The add button and the empty-state card both open the same sheet, and the
        // selected-locations observer decides which of the two is visible.
        binding!!.fgLocationBtnAdd.setOnClickListener {
            showLocationSheet()
        }

        binding!!.fgCriteriaLocationInitAddLayout.setOnClickListener {
            showLocationSheet()
        }

        binding!!.fgCriteriaLocationBtnConfirm.setOnClickListener {
            // Navigation is issued right after this call returns, with screenOrigin passed on to
            // the next destination.
            viewModel.sendLocationsToServer()
            AppHelpers.navController(this).navigate(
                LocationCriteriaFragmentDirections.actionLocationCriteriaFragmentToBeginningFragment(navArgs.screenOrigin),
            )
        }
    }

    private fun registerBottomSheetResultListener() {
        activity?.let {
            // Uses the same request key as the edit screen on the same activity fragment manager,
            // so the listener registered last receives the sheet's choice while its view lives.
            it.supportFragmentManager.setFragmentResultListener(
                "com.zenterel.sharedcomponents.places.BottomSheetLocationFragment::requestItemChoice",
                viewLifecycleOwner,
                LocationChoiceListener(it, this),
            )
        }
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="LocationAdapter.Listener methods">

    override fun onLocationClick(location: Location) {
        // let without ?. runs the block for any value, and the place id becomes the navigation
        // argument for the edit screen.
        location.googlePlaceId.let {
            AppHelpers.navController(this).navigate(
                LocationCriteriaFragmentDirections.actionLocationCriteriaFragmentToEditLocationCriteriaFragment(
                    it,
                ),
            )
        }
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Domain specific logic">

    fun showLocationSheet() {
        // Focus moves to the container first, so the view that had focus gives it up before the
        // sheet opens.
        binding!!.fgCriteriaLocationContainer.requestFocus()
        // If the fragment is detached, activity is null and no sheet is shown.
        activity?.supportFragmentManager?.let {
            val bottomSheet = LocationBottomSheetFragment()
            bottomSheet.show(it, "BottomSheetLocationFragment")
        }
    }

    // </editor-fold>
}

// The screen's names for the views of its binding.
private val ConstraintFormBinding.fgCriteriaLocationBtnConfirm get() = button
private val ConstraintFormBinding.fgCriteriaLocationContainer get() = content
private val ConstraintFormBinding.fgCriteriaLocationError get() = titleText
private val ConstraintFormBinding.fgCriteriaLocationInitAddLayout get() = image
/**
 * Only this slot is cast, so a non-RecyclerView here fails with ClassCastException at first use in
 * setupAdapter.
 */
private val ConstraintFormBinding.fgCriteriaLocationRv get() = container as RecyclerView
private val ConstraintFormBinding.fgLocationBtnAdd get() = footer
