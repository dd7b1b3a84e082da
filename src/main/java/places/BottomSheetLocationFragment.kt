/*
 * Bottom sheet for picking a place. Typing in the location field is debounced through handler by
 * SearchDebounceWatcher, then LocationDialogViewModel fetches autocomplete predictions and
 * LocationsAdapter shows them. Choosing one sends its placeId to the parent fragment manager as a
 * fragment result and dismisses the sheet. The fragment is the LocationListener for every row, so
 * the retry row also searches the current input. binding and adapter exist only between
 * onCreateView and onDestroyView.
 */
package places

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenterel.zenterel.databinding.BottomSheetFilterLocationBinding as ScrollableFormBinding
import search.sort.SheetShowListener
import app.util.AppHelpers
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenterel.zenterel.R
import app.places.PlacePrediction as AutocompletePredictionResult
import org.koin.androidx.viewmodel.ext.android.viewModel

class BottomSheetLocationFragment : BottomSheetDialogFragment() , LocationListener{

    // Runs the autocomplete search once the debounced message is delivered
    val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // A delayed message can arrive after the view is gone; the null check skips the
                // fetch, since getLocationInput would fail on the cleared binding.
                MSG_FETCH -> view?.let {
                    viewModel.fetchAutoComplete(getLocationInput())
                }
                else -> {
                }
            }
        }
    }

    val viewModel: LocationDialogViewModel by viewModel()

    private var adapter: LocationsAdapter? = null
    private var binding: ScrollableFormBinding? = null

    override fun onLocationChosen(prediction: AutocompletePredictionResult.AutocompletePrediction) {
        AppHelpers.hideKeyboard(this)
        // A parent must register a listener for this request key and read the placeId under the
        // result key.
        parentFragmentManager.setFragmentResult(
            "com.zenterel.sharedcomponents.places.BottomSheetLocationFragment::requestItemChoice",
            bundleOf("com.zenterel.sharedcomponents.places.BottomSheetLocationFragment::resultItemChoice" to prediction.placeId)
        )
        dismiss()
    }

    override fun onSearchRequested() {
        viewModel.fetchAutoComplete(getLocationInput())
    }

    /**
     * Throws if called outside the view lifecycle, when binding is null.
     */
    private fun getLocationInput(): String {
        return binding!!.bottomSheetFilterEtLocation.text.toString()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.setOnShowListener(
            SheetShowListener(this, 2)
        )
        dialog?.window?.run {
            addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        // Inflated with no parent; the dialog attaches the returned root itself.
        val view = inflater.inflate(R.layout.bottom_sheet_filter_location, null, false)
        val binding = ScrollableFormBinding.bind(view)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new adapter is made for each view because onDestroyView clears the old one.
        adapter = LocationsAdapter(this)

        binding!!.apply {
            // Two watchers share the field: one toggles the erase button, the other schedules the
            // debounced search.
            bottomSheetFilterEtLocation.addTextChangedListener(EraseButtonTextWatcher(this, bottomSheetFilterEtLocation))
            bottomSheetFilterEtLocation.addTextChangedListener(
                SearchDebounceWatcher(
                    this@BottomSheetLocationFragment
                )
            )
            bottomSheetFilterEtLocation.requestFocusAndShowKeyboard()
            bottomSheetFilterRvLocation.apply {
                // Qualified because inside apply a plain adapter would resolve to the
                // RecyclerView's own property.
                adapter = this@BottomSheetLocationFragment.adapter
                layoutManager = LinearLayoutManager(requireActivity())
            }
            bottomSheetFilterBtBack.setOnClickListener {
                dismiss()
            }
            bottomSheetFilterBtErase.setOnClickListener {
                // Clearing the text fires both watchers: the erase button hides and a search with
                // an empty query runs, which the view model answers with an empty list.
                bottomSheetFilterEtLocation.setText("")
            }
            if (AppHelpers.isNightMode(this@BottomSheetLocationFragment)) {
                bottomSheetFilterGoogleIv.setImageResource(R.drawable.google_on_non_white)
            } else {
                bottomSheetFilterGoogleIv.setImageResource(R.drawable.google_on_white)
            }
            // Tied to viewLifecycleOwner so the observer is removed with the view; adapter may
            // already be null.
            viewModel.predictionsLazy.observe(viewLifecycleOwner) {
                adapter?.submitList(it)
            }
        }
    }

    companion object {
        /**
         * MSG_FETCH is the handler message code, and FILTER_AUTOCOMPLETE_DELAY is the wait in
         * milliseconds after the last change before searching.
         */
        const val MSG_FETCH = 100
        const val FILTER_AUTOCOMPLETE_DELAY = 300L
    }
}
