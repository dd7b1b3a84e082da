package contracttype

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.zenterel.experience.form.contract.ContractTypeBottomSheet

/**
 * The contract type sheet's validate: the contract type of the row picked at [position] goes back to the form
 * ("request_single_contract_type", under "single_contract_type_selected"), and the sheet closes.
 */
class ContractTypeClickListener(private val sheet: ContractTypeBottomSheet, private val position: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val contractType = sheet.adapter?.currentList?.getOrNull(position) ?: return
        sheet.setFragmentResult("request_single_contract_type", bundleOf("single_contract_type_selected" to contractType))
        sheet.dismiss()
    }
}
