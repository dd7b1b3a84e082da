/*
 * Shows the erase button only while the fragment's search text is non-empty, and after each edit
 * asks the fragment's view model for autocomplete results.
 */
package companyform

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.zenterel.experience.form.companies.BottomSheetCompaniesFragment
import com.zenterel.zenterel.databinding.BottomSheetCompaniesBinding as CompanySearchBinding

class EraseButtonTextWatcher(val binding: CompanySearchBinding, val fragment: BottomSheetCompaniesFragment): TextWatcher {
    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

    override fun afterTextChanged(p0: Editable?) {
        binding.run {
            eraseButton.visibility = if (fragment.searchText.isEmpty()) View.GONE else View.VISIBLE
        }
        // An empty search text gives an empty result list at once, without a repository call.
        fragment.viewModel.fetchAutoComplete(fragment.searchText)
    }
}
