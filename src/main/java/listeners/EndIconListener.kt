package listeners

import android.view.View
import com.zenterel.experience.form.contract.ContractTypeBottomSheet

/** The close icon of a sheet. Kind 3: the contract type sheet closes with no choice. */
class EndIconListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            3 -> (target as ContractTypeBottomSheet).dismiss()
        }
    }
}
