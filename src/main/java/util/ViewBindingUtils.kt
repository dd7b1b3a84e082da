package util

import android.view.View
import androidx.viewbinding.ViewBindings

/** The view binding lookup the multiple-course sheet calls under this name. */
object ViewBindingUtils {
    fun <T : View> findChildViewById(rootView: View, id: Int): T? = ViewBindings.findChildViewById(rootView, id)
}
