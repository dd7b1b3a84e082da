/*
 * Lets the user search for companies in a fully expanded bottom sheet and returns the tapped
 * company as a fragment result. The search field gets two text watchers built with this fragment.
 * Searches run through searchHandler: on a KEY_MSG_SEARCH message it asks the Koin-provided view
 * model for suggestions, but only while the view exists. The view model's results feed the
 * adapter, and a tap comes back through CompanyClickListener to onCompanyClick, which sends the
 * company and closes the sheet.
 */
package com.zenterel.experience.form.companies

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenterel.core.entities.company.CompanyDetail
import extensions.hideKeyboard
import companyform.CompaniesAutocompleteViewModel
import companyform.CompanyAdapter
import companyform.CompanyClickListener
import companyform.EraseButtonTextWatcher
import companyform.SearchDebounceWatcher
import com.zenterel.zenterel.databinding.BottomSheetCompaniesBinding
import androidx.core.os.bundleOf as bundleFrom
import androidx.fragment.app.setFragmentResult as sendResult
import app.api.Result
import org.koin.androidx.viewmodel.ext.android.getViewModel
import androidx.savedstate.SavedStateRegistryOwner as StateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner as ViewModelScopeProvider

class BottomSheetCompaniesFragment : BottomSheetDialogFragment(), CompanyClickListener {

    /** binding is only available between [onCreateView] and [onDestroyView] lifecycle events */
    private var binding: BottomSheetCompaniesBinding? = null
    /**
     * Resolved through Koin on first access, with no synchronisation. The fragment acts as the
     * ViewModelStoreOwner and also as the saved-state owner when the cast succeeds.
     */
    internal val viewModel: CompaniesAutocompleteViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(owner = {
            val storeOwner = this as ViewModelStoreOwner
            ViewModelScopeProvider(storeOwner, this as? StateRegistryOwner)
        })
    }

    private lateinit var adapter: CompanyAdapter

    /**
     * Runs on the main looper. Messages whose what is not KEY_MSG_SEARCH are ignored.
     */
    internal val searchHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                KEY_MSG_SEARCH -> {
                    // searchText dereferences binding with !!, so this view check keeps a late
                    // message from throwing after onDestroyView. An empty query never triggers a
                    // fetch.
                    if (view != null) {
                        if (searchText.isNotEmpty()) {
                            viewModel.fetchAutoComplete(searchText)
                        }
                    }
                }
            }
        }
    }
    /**
     * Throws if read while binding is null, so it is valid only between onCreateView and
     * onDestroyView.
     */
    internal val searchText: String
        get() = binding!!.companiesEt.text.toString()

    /**
     * The keyboard is hidden before dismiss so that it does not stay on screen over the caller.
     * The company goes out under COMPANY_RESULT for listeners on REQUEST_KEY.
     */
    override fun onCompanyClick(companyDetail: CompanyDetail) {
        hideKeyboard()
        sendResult(REQUEST_KEY, bundleFrom(Pair(COMPANY_RESULT, companyDetail)))
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding =
            BottomSheetCompaniesBinding
                .inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        this.binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs when the dialog appears and opens the sheet straight to full height. A peek height
        // of 0 leaves no half-open resting state. The !! throws if the sheet container id is not
        // found.
        dialog?.setOnShowListener { dialogInterface: DialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<View>(com.zenterel.zenterel.R.id.design_bottom_sheet) as FrameLayout?
            val behavior = BottomSheetBehavior.from(bottomSheet!!)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.peekHeight = 0
        }
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        val binding = this.binding!!
        // The adapter receives this fragment as its CompanyClickListener, which is how row taps
        // reach onCompanyClick.
        adapter = CompanyAdapter(this).also { binding.rv.adapter = it }
        binding.rv.layoutManager = LinearLayoutManager(requireContext())
        with(binding.companiesEt) {
            addTextChangedListener(EraseButtonTextWatcher(binding, this@BottomSheetCompaniesFragment))
            addTextChangedListener(SearchDebounceWatcher(this@BottomSheetCompaniesFragment))
            requestFocusAndShowKeyboard()
        }
        binding.backButton.setOnClickListener { dismiss() }
        binding.eraseButton.setOnClickListener { binding.companiesEt.text?.clear() }
        // Only a Result.Success puts companies in the list. Any other result submits null in place
        // of data.
        viewModel.results.observe(viewLifecycleOwner) { adapter.submitList((it as? Result.Success)?.data) }
    }

    companion object {
        internal const val REQUEST_KEY = "request_company"
        internal const val COMPANY_RESULT = "company_result"

        /**
         * Message code that searchHandler acts on; any other what value is ignored.
         */
        internal const val KEY_MSG_SEARCH = 100

        internal const val INITIAL_VALUE = 0
    }
}
