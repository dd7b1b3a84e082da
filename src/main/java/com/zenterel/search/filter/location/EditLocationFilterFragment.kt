/*
 * Lets the user replace or delete one location filter, chosen by the place id passed in the
 * navigation arguments. A bottom sheet picker posts a chosen place id as a fragment result on the
 * activity's fragment manager, and the fragment hands it to the view model to load place details.
 * The view model's state drives the loading presenter and the error label. The selected-filters
 * list decides whether to leave the screen and which entry becomes the current location shown in
 * the text field. The binding is non-null only between onCreateView and onDestroyView.
 */
package com.zenterel.search.filter.location

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.map
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.zenterel.zenterel.R
import com.zenterel.zenterel.databinding.FragmentFilterEditLocationBinding as FormBinding
import app.search.location.EditLocationFilterFragmentArgs
import app.search.location.LocationFilterViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import places.BottomSheetLocationFragment
import ui.LocationPresenter
import app.util.AppHelpers
import app.ui.BusinessTypeBindingHelper

/**
 * Fragment for location edition.
 */
class EditLocationFilterFragment : Fragment() {
    private val navArgs by navArgs<EditLocationFilterFragmentArgs>()
    /**
     * Koin builds the view model with this fragment's context passed as a parameter.
     */
    private val viewModel: LocationFilterViewModel
            by viewModel { parametersOf(context) }

    // region Fields
    private var binding: FormBinding? = null
    lateinit var locationPresenter: LocationPresenter

    // endregion

    companion object {
        const val FLAG_NONE = 0
    }

    // region Private Methods
    fun showError(errorText: String) {
        // Uses binding!!, so it must run only while the view exists; its one caller is an observer
        // bound to viewLifecycleOwner.
        binding!!.fgFilterEditLocationError.text = errorText
        binding!!.fgFilterEditLocationError.visibility = View.VISIBLE
    }


    // endregion


    // region Miscellaneous
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(R.layout.fragment_filter_edit_location, null, false)
        binding = FormBinding.bind(view)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Release the binding so the destroyed view is not kept in memory
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AppHelpers.setupBackActionBar(this)
        val title = getString(R.string.edit_location_view_title)
        AppHelpers.setActionBarTitle(this, title)

        // Location
        locationPresenter = LocationPresenter(requireContext())
        // The presenter is shown or hidden later by the loading-state observer.
        locationPresenter.attach(binding!!.fgFilterEditLocationContainer)

        // region Listeners
        binding!!.fgFilterEditLocationEt.setOnClickListener {
            // The picker is shown on the activity's fragment manager, which is the same manager
            // the result listener below is registered on.
            BottomSheetLocationFragment().show(requireActivity().supportFragmentManager, "BottomSheetLocationFragment")
        }
        // Leaving the screen after a delete is not done here; it happens in the selected-filters
        // observer once the list no longer holds this place id.
        binding!!.fgFilterEditLocationDeleteBt.setOnClickListener { viewModel.deleteLocation(navArgs.placeId) }

        // endregion

        // region FragmentResultListener
        val activity = activity
        if (activity != null) {
            // FragmentManager keeps one listener per request key, so registering here replaces any
            // listener set for the same key. The listener is dropped when the view lifecycle is
            // destroyed, and clearing the result stops it from being delivered again.
            activity.supportFragmentManager.setFragmentResultListener(
                "com.zenterel.sharedcomponents.places.BottomSheetLocationFragment::requestItemChoice",
                viewLifecycleOwner
            ) { requestKey, result ->
                activity.supportFragmentManager.clearFragmentResult(requestKey)
                // A missing or null result string triggers no request.
                result.getString("com.zenterel.sharedcomponents.places.BottomSheetLocationFragment::resultItemChoice")?.let { viewModel.getPlaceDetails(it) }
            }
        }
        // endregion

        // region ViewModel - observe
        viewModel.stateLiveData.map { it.value == LocationFilterViewModel.PlaceDetailsState.LOADING }.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading == true) locationPresenter.show() else locationPresenter.hide()
        }
        // A null list makes the check false, so it stays on screen. For example, with placeId "a"
        // and a list of [b], it navigates up and currentLocation becomes null.
        viewModel.selectedFiltersLiveData.observe(viewLifecycleOwner) { locations ->
            // The edited location is gone once it has been deleted
            if (locations?.none { it.googlePlaceId == navArgs.placeId } == true) {
                findNavController().navigateUp()
            }
            // A place chosen here takes the edited one's place
            viewModel.currentLocation.value = locations?.find { it.googlePlaceId == navArgs.placeId }
        }
        // The field shows the place being edited
        viewModel.currentLocationLiveData.observe(viewLifecycleOwner) { location ->
            binding?.fgFilterEditLocationEt?.setText(location?.toLocation()?.let(BusinessTypeBindingHelper::formatLocation))
        }
        viewModel.stateLiveData.observe(viewLifecycleOwner) {
            // Any state whose enum name starts with FAILED shows an error. Exactly FAILED shows
            // the technical message, and any other FAILED variant shows the invalid-location
            // message.
            if (it.value.name.startsWith("FAILED")) showError(getString(if (it.value == LocationFilterViewModel.PlaceDetailsState.FAILED) R.string.technical_error_message else R.string.invalid_location_error_message))
        }
        // endregion
    }
    // endregion
}
