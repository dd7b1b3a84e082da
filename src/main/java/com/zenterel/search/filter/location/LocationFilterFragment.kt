/*
 * Shows the selected location filters and lets the user add one through the bottom sheet picker or
 * open one for editing. The picker's chosen place id arrives as a fragment result on the
 * activity's fragment manager and goes to the view model, which fetches place details. The
 * selected-filters live data switches between an empty placeholder and the recycler list. Tapping
 * a row navigates to the edit screen with that row's place id. Each time the view is created, it
 * posts a reload-job-ads result of false under a filter screen's request key.
 */
package com.zenterel.search.filter.location

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.map
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenterel.zenterel.R
import com.zenterel.zenterel.databinding.FragmentLocationFilterBinding
import app.profile.location.LocationAdapter
import app.search.location.LocationFilterFragmentDirections
import app.search.location.LocationFilterViewModel
import com.zenterel.core.entities.profile.Location
import org.koin.androidx.viewmodel.ext.android.viewModel
import places.BottomSheetLocationFragment
import ui.LocationPresenter
import app.util.AppHelpers

/**
 * Implementing the adapter's listener lets row taps reach onLocationClick.
 */
class LocationFilterFragment : Fragment(), LocationAdapter.LocationClickListener {
    /**
     * Koin's viewModel delegate gives this fragment its own instance, scoped to the fragment.
     */
    private val viewModel: LocationFilterViewModel
        by viewModel()

    // region Fields
    private var binding: FragmentLocationFilterBinding? = null
    lateinit var locationPresenter: LocationPresenter
    lateinit var locationAdapter: LocationAdapter

    companion object

    fun showLocationPicker() {
        // Uses binding!!, so it is valid only while the view exists. If the fragment has no
        // activity, no picker is shown.
        binding!!.fgFilterLocationContainer.requestFocus()
        val activity = activity
        if (activity != null) {
            BottomSheetLocationFragment().show(activity.supportFragmentManager, "BottomSheetLocationFragment")
        }
    }

    override fun onLocationClick(location: Location) {
        // The googlePlaceId becomes the edit screen's placeId argument, which that screen uses to
        // find and delete the entry.
        val navAction = LocationFilterFragmentDirections.actionLocationFilterFragmentToEditLocationFilterFragment(location.googlePlaceId)
        AppHelpers.getSharedViewModel(this).navigateWithDirections(navAction)
    }

    // region Miscellaneous
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated against the container without attaching, because the fragment manager adds the
        // root view itself.
        val view = layoutInflater
            .inflate(R.layout.fragment_location_filter, container, false)
        binding = FragmentLocationFilterBinding.bind(view)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Release the binding so the destroyed view is not kept in memory
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The callback is tied to the view lifecycle. It disables itself before navigating so that
        // it handles a single back press.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            isEnabled = false
            findNavController().navigateUp()
        }

        AppHelpers.setupBackActionBar(this)
        // The observers and listeners below capture this non-null local instead of re-reading the
        // field that onDestroyView clears.
        val binding = binding!!

        // Location
        locationPresenter = LocationPresenter(requireContext())
        locationPresenter.attach(binding.fgFilterLocationContainer)

        // region Listeners
        binding.fgLocationBtnAdd.setOnClickListener { showLocationPicker() }
        binding.fgFilterLocationInitAddLayout.setOnClickListener { showLocationPicker() }
        binding.fgFilterLocationBtnConfirm.setOnClickListener(RouterClickListener(this, 15))

        // endregion

        val resultTitle = resources.getString(R.string.search_filter_location_view_title)
        AppHelpers.setActionBarTitle(this, resultTitle)

        // This fragment is the listener, so row taps arrive in onLocationClick.
        locationAdapter = LocationAdapter(this)
        val locationRecyclerView = binding.fgFilterLocationRv
        locationRecyclerView.adapter = locationAdapter
        locationRecyclerView.layoutManager = LinearLayoutManager(requireContext())

        // region FragmentResultListener
        val activity = activity
        if (activity != null) {
            // The same request key is used by the edit screen, so whichever registration ran last
            // is the one that receives picker results.
            activity.supportFragmentManager.setFragmentResultListener(
                "com.zenterel.sharedcomponents.places.BottomSheetLocationFragment::requestItemChoice",
                viewLifecycleOwner
            ) { requestKey, result ->
                activity.supportFragmentManager.clearFragmentResult(requestKey)
                result.getString("com.zenterel.sharedcomponents.places.BottomSheetLocationFragment::resultItemChoice")?.let { viewModel.getPlaceDetails(it) }
            }
        }
        // endregion

        // region ViewModel - observe
        viewModel.selectedFiltersLiveData.observe(viewLifecycleOwner) { locations ->
            val isEmpty = locations.isNullOrEmpty()
            // A list that is null or empty shows the add placeholder and hides the list; any
            // entries reverse this.
            binding.fgFilterLocationInitAddLayout.visibility = if (isEmpty) View.VISIBLE else View.GONE
            binding.fgFilterLocationRv.visibility = if (isEmpty) View.GONE else View.VISIBLE
            // orEmpty turns a null list into an empty submit, and each entry is converted with
            // toLocation before display.
            locationAdapter.submitList(locations.orEmpty().map { it.toLocation() })
        }

        // Only the LOADING state shows the presenter; every other state hides it.
        viewModel.stateLiveData.map { it.value == LocationFilterViewModel.PlaceDetailsState.LOADING }.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading == true) locationPresenter.show() else locationPresenter.hide()
        }
        // endregion

        setFragmentResult(
            "com.zenterel.search.filter.FilterFragment::requestReloadJobAds",
            bundleOf("com.zenterel.search.filter.FilterFragment::resultReloadJobAds" to false)
        )
    }

    // endregion

}
