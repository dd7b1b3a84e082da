package ui

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes

object ThemeUtils {
    /** The colour that [attr] has in the context's theme. */
    fun resolveColor(context: Context, @AttrRes attr: Int): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        return value.data
    }
}
