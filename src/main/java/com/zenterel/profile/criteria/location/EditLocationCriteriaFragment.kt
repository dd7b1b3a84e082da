/*
 * Shows one saved location for editing. The view is built by hand from the layout, the place id
 * passed in navigation is loaded through the shared LocationViewModel, and its observers write the
 * result into the text field, the map and the error text. Tapping the field opens the place bottom
 * sheet, whose choice comes back through a fragment result listener on the activity's fragment
 * manager. Tapping delete asks the view model to remove the item. The binding and map controller
 * exist only between onCreateView and onDestroyView, so each helper that dereferences binding with
 * !! must run inside that window.
 */
package com.zenterel.profile.criteria.location

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.dispatch.EditLocationChoiceListener
import app.profile.location.EditLocationCriteriaFragmentArgs
import app.profile.location.LocationViewModel
import app.ui.BusinessTypeBindingHelper
import app.ui.MapController
import app.ui.binding3.ToolbarBinding
import app.util.AppHelpers
import app.util.ViewFinder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.zenterel.zenterel.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import places.BottomSheetLocationFragment as LocationBottomSheetFragment

class EditLocationCriteriaFragment : Fragment() {

    // <editor-fold defaultstate="collapsed" desc="Navigation parameters">
    private val navArgs: EditLocationCriteriaFragmentArgs by navArgs()
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="ViewModel">
    val viewModel: LocationViewModel by viewModel()
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="View binding">
    private var binding: ToolbarBinding? = null
    /**
     * Created in onViewCreated and cleared in onDestroyView; the location observer reaches it with
     * ?. and hands it every selected location.
     */
    private var mapController: MapController? = null
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Fragment lifecycle">

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated with no parent and attachToRoot false, so the fragment manager adds the
        // returned view to the container itself.
        val view = layoutInflater.inflate(R.layout.fragment_edit_location_criteria, null, false)
        // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException
        // before any child lookup.
        val root = view as ConstraintLayout
        // Tracks the id being resolved so a missing child view can be reported by name
        var missingId = R.id.fg_criteria_edit_location_delete_bt
        // Children are looked up one by one, and the first null stops the chain with missingId
        // still naming that child. For example, if only the edit text is absent, missingId is
        // fg_criteria_edit_location_et when control reaches the throw.
        val deleteButton = ViewFinder.findChildViewById(view, R.id.fg_criteria_edit_location_delete_bt) as Button?
        if (deleteButton != null) {
            missingId = R.id.fg_criteria_edit_location_error
            val errorView = ViewFinder.findChildViewById(view, R.id.fg_criteria_edit_location_error) as TextView?
            if (errorView != null) {
                missingId = R.id.fg_criteria_edit_location_et
                val editText =
                    ViewFinder.findChildViewById(view, R.id.fg_criteria_edit_location_et) as TextInputEditText?
                if (editText != null) {
                    missingId = R.id.fg_criteria_edit_location_til
                    val textInputLayout =
                        ViewFinder.findChildViewById(view, R.id.fg_criteria_edit_location_til) as TextInputLayout?
                    if (textInputLayout != null) {
                        // root fills two of the constructor's slots; the extension properties at
                        // the end of the file read the slots back under this screen's names.
                        val newBinding = ToolbarBinding(root, root, deleteButton, errorView, editText, textInputLayout)
                        binding = newBinding
                        return newBinding.root
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the int id into its
        // package:type/name form for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        // Dropping both references lets the old view hierarchy be collected while the fragment
        // instance may stay on the back stack.
        binding = null
        mapController = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppHelpers.setupBackActionBar(this)
        AppHelpers.setActionBarTitle(
            this,
            getString(R.string.edit_location_view_title),
        )
        // binding is non-null here because onCreateView either set it or threw.
        mapController = MapController(requireContext()).apply {
            attach(binding!!.fgCriteriaEditLocationContainer)
        }
        setupClickListener()
        registerBottomSheetResultListener()
        setupObservers()
        // placeId is nullable; a non-null id starts the load, whose result arrives through
        // selectedLocationSource.
        val placeId = navArgs.placeId
        if (placeId != null) {
            viewModel.loadLocationFromGoogleId(placeId)
        } else {
            // Without a place id there is no location to edit
            showError(getString(R.string.technical_error_message))
        }
        initializeBackButtonActionBar()
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Lifecycle helpers">

    private fun setupClickListener() {
        // The field opens the bottom sheet on tap instead of taking typed input. The sheet is
        // shown on the activity's fragment manager, which is the same manager
        // registerBottomSheetResultListener listens on.
        binding!!.fgCriteriaEditLocationEt.setOnClickListener {
            // If the fragment is detached, activity is null and the tap does nothing.
            activity?.supportFragmentManager?.let {
                LocationBottomSheetFragment().show(it, "BottomSheetLocationFragment")
            }
        }

        binding!!.fgCriteriaEditLocationDeleteBt.setOnClickListener {
            viewModel.removeItem()
        }
    }

    private fun initializeBackButtonActionBar() {
        val dispatcher: OnBackPressedDispatcher = requireActivity().onBackPressedDispatcher
        // Tied to viewLifecycleOwner, so the callback is removed with the view and a recreated
        // view adds a fresh one; system back is routed to navigateUp.
        dispatcher.addCallback(viewLifecycleOwner) {
            findNavController().navigateUp()
        }
    }

    private fun registerBottomSheetResultListener() {
        activity?.let {
            // The key must match the one the bottom sheet publishes under. Registering again
            // replaces any listener set earlier for this key on the same manager, and this
            // listener is dropped when the view is destroyed.
            it.supportFragmentManager.setFragmentResultListener(
                "com.zenterel.sharedcomponents.places.BottomSheetLocationFragment::requestItemChoice",
                viewLifecycleOwner,
                EditLocationChoiceListener(it, this),
            )
        }
    }

    private fun setupObservers() {
        // Only states whose name starts with FAILED show the error. For example, FAILED and
        // FAILED_NETWORK match but LOADING does not. Other states leave the error view as it is.
        viewModel.loadStateSource.observe(viewLifecycleOwner) { state ->
            if (state.value.name.startsWith("FAILED")) showError(getString(R.string.technical_error_message))
        }

        // The map controller receives every value, null included, before the field or the error
        // view is updated.
        viewModel.selectedLocationSource.observe(viewLifecycleOwner) { location ->
            mapController?.setLocation(location)
            // The field names the place edited (FragmentObserver case 10); none found is an error.
            if (location != null) binding!!.fgCriteriaEditLocationEt.setText(BusinessTypeBindingHelper.formatLocation(location))
            else showError(getString(R.string.technical_error_message))
        }
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Domain specific logic">

    /**
     * Displays the given message in the error view.
     *
     * @param errorMessage - The message to display
     */
    fun showError(errorMessage: String) {
        // The text is set before the view is shown; nothing in this file hides the view again, so
        // it stays visible until the view is recreated.
        binding!!.fgCriteriaEditLocationError.text = errorMessage
        binding!!.fgCriteriaEditLocationError.isVisible = true
    }

    // </editor-fold>

}

// The screen's names for the views of its binding.
private val ToolbarBinding.fgCriteriaEditLocationContainer get() = imageView as ViewGroup
/**
 * These casts run on every access, so a slot holding another view type fails with
 * ClassCastException at first use rather than when the binding is built.
 */
private val ToolbarBinding.fgCriteriaEditLocationEt get() = recyclerView as TextInputEditText
/**
 * Read without a cast; the slot's declared type is used as is.
 */
private val ToolbarBinding.fgCriteriaEditLocationDeleteBt get() = contentView
private val ToolbarBinding.fgCriteriaEditLocationError get() = titleView as TextView
