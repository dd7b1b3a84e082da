/*
 * Lets the user search the ISO language list and pick one language. The view model's code-to-name
 * map feeds LanguageAutoSuggestAdapter. Every edit of the search field filters that adapter and
 * shows the erase button only while text is present. A pick hides the keyboard, posts the name and
 * code under "requestLanguage" with the same keys that LanguageListViewModel.onLanguageResult
 * reads, and dismisses the sheet.
 */
package app.profile.language

import android.os.Bundle
import companyform.BottomSheetShowListener
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenterel.profile.languages.DispatchingClickListener
import com.zenterel.profile.languages.ClickListener
import extensions.hideKeyboard
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenterel.zenterel.databinding.BottomSheetLanguageBinding as CompanySearchBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Bottom Sheet for displaying a RecyclerView of available languages
 *
 * RecyclerView is filtered depending on user's text input in an {FixedKeyboardEditText}
 *
 */
class LanguagePickerSheet : BottomSheetDialogFragment(), LanguageCallback {

    private val viewModel by viewModel<LanguageListViewModel>()
    /**
     * Nullable so the view hierarchy can be released in onDestroyView, and every !! below assumes
     * the view is still alive.
     */
    private var binding: CompanySearchBinding? = null
    private lateinit var autoSuggestAdapter: LanguageAutoSuggestAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // dialog may be null at this point, in which case neither the show listener nor the window
        // flag is applied.
        dialog?.setOnShowListener(BottomSheetShowListener(this, 1))
        dialog?.window?.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        binding = CompanySearchBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Cleared before the super call so no reference to the old views remains.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without an activity this block is skipped and autoSuggestAdapter stays uninitialized.
        // The text watcher is also added only in here, so it cannot touch the adapter in that
        // case.
        activity?.let {
            // The ISO language map is rebuilt on every view creation.
            val languageList = viewModel.languageListFromISO()
            autoSuggestAdapter = LanguageAutoSuggestAdapter(this, languageList)
            binding!!.bottomSheetRvLanguage.apply {
                adapter = autoSuggestAdapter
                layoutManager = LinearLayoutManager(it)
            }
            binding!!.bottomSheetEtLanguage.apply {
                addTextChangedListener(SearchTextWatcher())
                // The field takes focus and raises the keyboard as soon as the sheet's view is
                // ready.
                requestFocusAndShowKeyboard()
                binding!!.bottomSheetBtBack.setOnClickListener(DispatchingClickListener(this@LanguagePickerSheet, 12))
            }
            binding!!.bottomSheetBtErase.setOnClickListener(ClickListener(binding!!, 9))
        }
    }

    override fun onLanguageSelected(isoCode: String, language: String) {
        hideKeyboard()
        // The result keys must match the ones the receiver reads: "languageResult" for the name
        // and "isoCodeResult" for the code.
        setFragmentResult("requestLanguage", bundleOf("languageResult" to language, "isoCodeResult" to isoCode))
        dismiss()
    }

    inner class SearchTextWatcher : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

        override fun afterTextChanged(s: Editable?) {
            binding!!.bottomSheetBtErase.isVisible = s.toString().isNotEmpty()
            // Filter.filter works asynchronously, so the list updates later, when publishResults
            // runs.
            autoSuggestAdapter.filter.filter(s.toString())
        }
    }

    companion object
}
