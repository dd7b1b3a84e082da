/*
 * Bottom-sheet picker where the user searches countries and the chosen one goes back to the caller
 * as a fragment result. The view model is created with the country code from the navigation args.
 * Typing feeds a debounce watcher built on this fragment, and searchHandler, on a message with
 * what 100, reads the field and asks the view model to search. Results come back through LiveData
 * into the list adapter, and picking an item hides the keyboard, posts the result and pops the
 * back stack.
 */
package com.zenterel.sharedcomponents.profile.studylevel

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import extensions.hideKeyboard
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenterel.zenterel.databinding.FragmentCountryPickerBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import studylevel.CountryPickerFragmentArgs
import studylevel.CountryPickerViewModel
import studylevel.EraseButtonTextWatcher
import studylevel.PickerListAdapter
import studylevel.SearchDebounceWatcher

class CountryPickerFragment : BottomSheetDialogFragment() {

    private val countryViewModelLazy by navArgs<CountryPickerFragmentArgs>()
    /**
     * The navigation args are only read when the view model is first created.
     */
    private val pickerViewModelLazy = viewModel<CountryPickerViewModel> {
        parametersOf(countryViewModelLazy.countryCode)
    }

    private var adapter: PickerListAdapter? = null

    private var binding: FragmentCountryPickerBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedState: Bundle?
    ): View {
        dialog?.setOnShowListener(DialogShowListener(this, 2))

        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        binding = FragmentCountryPickerBinding.inflate(inflater)

        return binding!!.root
    }

    override fun onDestroyView() {
        adapter = null
        binding = null
        super.onDestroyView()
    }

    // Let the bottom sheet container take the full parent height
    override fun onStart() {
        super.onStart()

        // Returns without changes when the view has no ViewGroup parent, leaving the sheet at its
        // default height.
        val parent = requireView().parent as? ViewGroup ?: return

        parent.layoutParams.apply {
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    override fun onViewCreated(view: View, savedState: Bundle?) {
        super.onViewCreated(view, savedState)

        adapter = PickerListAdapter { info ->
            hideKeyboard()

            // The result is set before popping, so the requester's listener for
            // KEY_REQUEST_SCHOOL_COUNTRY receives the picked item.
            setFragmentResult(KEY_REQUEST_SCHOOL_COUNTRY, bundleOf(KEY_SCHOOL_COUNTRY_RESULT to info))

            findNavController().popBackStack()
        }

        with(binding!!) {
            with(rv) {
                adapter = this@CountryPickerFragment.adapter
                layoutManager = LinearLayoutManager(context)
            }

            countryEt.addTextChangedListener(EraseButtonTextWatcher(this, countryEt))
            countryEt.addTextChangedListener(SearchDebounceWatcher(this@CountryPickerFragment))
            countryEt.requestFocusAndShowKeyboard()

            eraseButton.setOnClickListener { countryEt.text = null }
            backButton.setOnClickListener { dismiss() }
        }

        pickerViewModelLazy.value.results.observe(viewLifecycleOwner) { list ->
            list ?: return@observe
            adapter?.submitList(list)
        }
    }

    // Runs the search for the current query when a message with what == 100 arrives
    val searchHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // view is null after onDestroyView, when binding is also null, so this check keeps
            // binding!! below from failing on a message that arrives late.
            if (msg.what != 100 || view == null) return

            val query = binding!!.countryEt.text.toString()

            // An empty field is passed to search as null rather than as an empty string.
            pickerViewModelLazy.value.search(if (query.isEmpty()) null else query)
        }
    }

    companion object {
        const val KEY_REQUEST_SCHOOL_COUNTRY = "requestSchoolCountry"
        const val KEY_SCHOOL_COUNTRY_RESULT = "schoolCountryResult"
    }
}
