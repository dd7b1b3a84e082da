package ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.util2.resolveLocalizedString
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zenterel.zenterel.R
import logging.Logger
import text.format.MessageNode

object UiUtils {
    fun hideKeyboard(view: View, fragment: Fragment) {
        val imm = fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}

fun <T : View> findChildViewById(rootView: View, id: Int): T? = ViewBindings.findChildViewById(rootView, id)

private const val SUPPORT_EMAIL = "support@contact.example"

/**
 * Opens the mail app on a message to support, its subject naming the screen it was sent from; with no mail app, a
 * dialog gives the address, as the settings' Contact row does.
 */
fun Activity.sendFeedbackEmail(subject: String, source: String) {
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$SUPPORT_EMAIL")).putExtra(Intent.EXTRA_SUBJECT, "$subject ($source)")
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Logger.error(e)
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.settings_contact_us_title)
            .setMessage(resolveLocalizedString(MessageNode.StringNode(R.string.settings_email_not_configured_error_message, mapOf("email" to SUPPORT_EMAIL))))
            .show()
    }
}
