package app.jobdetail.holders

import android.view.View
import android.widget.TextView
import com.zenterel.zenterel.R
import commonbinding.ErrorBinding
import text.format.MessageNode
import textutils.resolveText

class ErrorHolder(private val binding: ErrorBinding) : BaseDetailHolder(binding) {
    fun showError(show: Boolean) {
        with(binding.messageView as TextView) {
            visibility = if (show) View.VISIBLE else View.GONE
            // The text is always the technical error message, whether it is shown or hidden.
            text = with(binding.root.context) {
                resolveText(MessageNode.IDRes(R.string.technical_error_message, null))
            }
        }
    }

    companion object
}
