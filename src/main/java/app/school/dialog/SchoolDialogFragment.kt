/*
 * Shows a bottom sheet where the user types a school name and picks one from a list of matches.
 * Text changes go through SearchTextWatcher into the view model's query, and the view model's
 * schools LiveData fills the adapter. A tap on a row comes back through onSchoolSelected, which
 * runs the callback kept in the view model and closes the sheet. The caller must set
 * useRemoteSearch and onSchoolSelected before onCreate runs, because that is where they are copied
 * into the view model.
 */
package app.school.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.Result
import app.criteria.beginning.BottomSheetOnShowListener
import app.util.AppHelpers
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenterel.core.entities.School
import com.zenterel.zenterel.databinding.CompanySearchBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import studylevel.PickerListAdapter

class SchoolDialogFragment : BottomSheetDialogFragment(), SchoolSelectionListener {

    private var textWatcher: SearchTextWatcher? = null
    var useRemoteSearch: Boolean = true
    /**
     * Read only in onCreate. After that, the view model's copy is the one that gets called.
     */
    var onSchoolSelected: ((job: School) -> Unit)? = null

    private lateinit var autoSuggestAdapter: PickerListAdapter
    private var binding: CompanySearchBinding? = null

    private val viewModel: SchoolDialogViewModel by viewModel()

    /**
     * The view model outlives the fragment across re-creation. A new fragment with a null callback
     * therefore skips the copy and keeps the earlier settings.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only hand the settings over to the view model when a callback was given
        if (onSchoolSelected != null) {
            viewModel.remoteSearch = useRemoteSearch
            viewModel.onSchoolSelected = onSchoolSelected
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Makes the sheet open fully expanded instead of at its default peek height.
        dialog?.setOnShowListener(ExpandOnShowListener)

        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        binding = CompanySearchBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // The watcher must be removed before the binding is cleared, because afterTextChanged
        // dereferences binding with !! and would throw once it is null.
        binding!!.searchField.removeTextChangedListener(textWatcher)
        dialog?.setOnShowListener(BottomSheetOnShowListener.noOpListener)
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        textWatcher = SearchTextWatcher()
        // Only Success results reach the list. When a TechnicalError arrives, the rows already
        // shown stay as they are. LiveData delivers values only once the view is started, which is
        // after the adapter is assigned further down.
        viewModel.schools.observe(viewLifecycleOwner) { result ->
            if (result is Result.Success<*>) {
                @Suppress("UNCHECKED_CAST")
                autoSuggestAdapter.submitList(result.data as List<School>)
            }
        }

        activity?.let {
            autoSuggestAdapter = PickerListAdapter(this)
            binding!!.resultsList.adapter = autoSuggestAdapter
            binding!!.resultsList.layoutManager = LinearLayoutManager(it)
            binding!!.searchField.addTextChangedListener(textWatcher)
            binding!!.searchField.requestFocusAndShowKeyboard()

            binding!!.closeButton.setOnClickListener { dismiss() }
            // Clearing the text fires afterTextChanged with "", which hides this button and sends
            // an empty query to the view model.
            binding!!.bottomSheetBtErase.setOnClickListener { binding!!.searchField.text?.clear() }
        }
    }

    /**
     * Hides the keyboard before dismissing, then calls the callback stored in the view model
     * rather than the fragment's own field.
     */
    override fun onSchoolSelected(school: School) {
        AppHelpers.hideKeyboard(this)
        viewModel.onSchoolSelected?.invoke(school)
        dismiss()
    }

    /**
     * An inner class, so it can reach the fragment's binding and view model.
     */
    inner class SearchTextWatcher : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            // For example, typing "ab" shows the erase button, and deleting back to "" hides it.
            binding!!.bottomSheetBtErase.visibility = if (editable.toString().isNotEmpty()) View.VISIBLE else View.GONE
            viewModel.updateSearchQuery(editable.toString())
        }

        override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

        override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
    }
}
