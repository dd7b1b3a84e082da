/*
 * Error item holder whose message view is shown or hidden by showError and always filled with the
 * technical error text.
 */
package app.jobdetail.holders

import android.view.View
import android.widget.TextView
import com.zenterel.zenterel.R
import com.zenterel.zenterel.databinding.ItemJobDetailErrorBinding as ErrorBinding
import text.format.MessageNode
import app.util2.resolveLocalizedString as resolveText

class ErrorHolder(private val binding: ErrorBinding) : BaseDetailHolder(binding) {
    fun showError(show: Boolean) {
        with(binding.messageView as TextView) {
            visibility = if (show) View.VISIBLE else View.GONE
            // The text is set on every call, even when the view is being hidden.
            text = with(binding.root.context) {
                resolveText(MessageNode.StringNode(R.string.technical_error_message, null))
            }
        }
    }

    companion object
}
