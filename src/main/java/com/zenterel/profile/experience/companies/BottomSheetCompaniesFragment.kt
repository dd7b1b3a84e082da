/*
 * Shows a bottom sheet with a search field and a result list for picking a company, then hands the
 * chosen company back as a fragment result. Text changes in the field go to watcher objects, and a
 * main-thread handler runs the view model's search when it gets MESSAGE_DELAYED. Results flow back
 * through an observer bound to the view lifecycle and into the adapter, whose selection callback
 * is onCompanySelected. The binding is built by hand in onCreateView and cleared in onDestroyView,
 * so everything that reads it must run while the view exists.
 */
package com.zenterel.profile.experience.companies

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.datepicker.c_2
import com.zenterel.core.entities.company.CompanyDetail
import com.zenterel.zenterel.R
import com.zenterel.uicommon.FixedKeyboardEditText
import companysearch.CompaniesAdapter
import companysearch.CompaniesViewModel
import companysearch.CompanyFieldWatcher
import companysearch.CompanySelectionListener
import companysearch.SearchQueryWatcher
import fragmentutils.DialogShowListener
import fragmentutils.Navigation
import listeners.ClickListener
import observers.SearchResultsObserver
import org.koin.androidx.viewmodel.ext.android.viewModel

class BottomSheetCompaniesFragment : BottomSheetDialogFragment(), CompanySelectionListener {
    val viewModel by viewModel<CompaniesViewModel>()
    /**
     * Created in onViewCreated with this fragment as its selection listener.
     */
    var adapter: CompaniesAdapter? = null
    var binding: c_2? = null

    @SuppressLint("HandlerLeak")
    val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                Companion.MESSAGE_DELAYED -> {
                    // Exits once the view is gone, because searchQuery reads the binding with !!
                    // and would throw after onDestroyView has cleared it.
                    if (this@BottomSheetCompaniesFragment.view == null) {
                        return
                    }
                    val searchQuery = this@BottomSheetCompaniesFragment.searchQuery

                    // A blank field never starts a search.
                    if (searchQuery.isNotEmpty()) {
                        this@BottomSheetCompaniesFragment.viewModel.search(query = searchQuery)
                    }
                }
            }
        }
    }

    private val searchQuery: String
        get() {
            val binding = binding!!
            return (binding.f as FixedKeyboardEditText).text.toString()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DEFAULT_STYLE is 0, the same value as DialogFragment.STYLE_NORMAL, so only the theme
        // changes.
        setStyle(DEFAULT_STYLE, R.style.ZenteRelBottomSheet)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = layoutInflater.inflate(R.layout.bottom_sheet_companies, container, false)
        // missingId always holds the id of the view being checked, so when a lookup fails, the
        // exception below names the first missing child.
        var missingId = R.id.back_button
        val backButton = ViewBindings.findChildViewById<ImageView>(view, missingId)
        if (backButton != null) {
            val layout = view as ConstraintLayout
            missingId = R.id.companies_container
            val companiesContainer = ViewBindings.findChildViewById<CardView>(view, missingId)
            if (companiesContainer != null) {
                missingId = R.id.companies_et
                val companiesEditText = ViewBindings.findChildViewById<FixedKeyboardEditText>(view, missingId)
                if (companiesEditText != null) {
                    missingId = R.id.erase_button
                    val eraseButton = ViewBindings.findChildViewById<ImageView>(view, missingId)
                    if (eraseButton != null) {
                        missingId = R.id.rv
                        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, missingId)
                        if (recyclerView != null) {
                            missingId = R.id.view
                            val separator = ViewBindings.findChildViewById<View>(view, missingId)
                            if (separator != null) {
                                // The root layout is passed twice, once as the root and once as
                                // the layout view.
                                val binding = c_2(
                                    layout, backButton, layout, companiesContainer,
                                    companiesEditText, eraseButton, recyclerView, separator
                                )

                                this.binding = binding

                                // return the root view
                                return binding.a()
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the nested lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        // Drops the view references so nothing holds the destroyed view; handler messages and
        // other callbacks must not use the binding after this.
        this.binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.dialog?.setOnShowListener(DialogShowListener(this))
        this.dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // Non-null because onCreateView either stored it or threw.
        val binding = this.binding!!

        val adapter = CompaniesAdapter(this)
        this.adapter = adapter
        (binding.h as RecyclerView).adapter = adapter
        (binding.h as RecyclerView).layoutManager = LinearLayoutManager(requireContext())

        val editText = binding.f as FixedKeyboardEditText
        // Two watchers are attached to the same field; each receives every text change in the
        // order added.
        editText.addTextChangedListener(CompanyFieldWatcher(binding, this))
        editText.addTextChangedListener(SearchQueryWatcher(this))
        editText.showKeyboard()

        (binding.c as ImageView).setOnClickListener(ClickListener(this))
        (binding.g as ImageView).setOnClickListener(ClickListener(binding))

        // Tied to the view lifecycle, so results stop arriving once the view is destroyed and
        // resume for a new view.
        this.viewModel.searchResults
            .observe(
                this.viewLifecycleOwner,
                SearchResultsObserver(this)
            )
    }

    /**
     * The company may be null, and it is put into the result bundle as it is.
     */
    override fun onCompanySelected(company: CompanyDetail?) {
        // Runs before the result is set and the sheet dismissed.
        Navigation.beforeDismiss(this)
        // The listener registered under CHOOSE_COMPANY_REQUEST_KEY receives a bundle with the
        // company under CHOOSE_COMPANY_RESULT_KEY.
        setFragmentResult(
            requestKey = Companion.CHOOSE_COMPANY_REQUEST_KEY,
            result = bundleOf(
                Companion.CHOOSE_COMPANY_RESULT_KEY to company
            )
        )
        this.dismiss()
    }

    companion object {
        const val DEFAULT_STYLE = 0
        /**
         * The only message code handleMessage acts on; any other what value is ignored.
         */
        private const val MESSAGE_DELAYED = 100
        private const val CHOOSE_COMPANY_REQUEST_KEY = "request_company"
        private const val CHOOSE_COMPANY_RESULT_KEY = "company_result"
    }
}
