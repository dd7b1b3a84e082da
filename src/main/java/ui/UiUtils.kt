package ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings

object UiUtils {
    fun hideKeyboard(view: View, fragment: Fragment) {
        val imm = fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}

fun <T : View> findChildViewById(rootView: View, id: Int): T? = ViewBindings.findChildViewById(rootView, id)

/** Opens the mail app on a message to support, its subject naming the screen it was sent from. */
fun Activity.sendFeedbackEmail(subject: String, source: String) {
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).putExtra(Intent.EXTRA_SUBJECT, "$subject ($source)")
    if (intent.resolveActivity(packageManager) != null) startActivity(intent)
}
