package app.util4

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan

/* colorize, moved out of SpannableString.kt (left out: it names minified classes) for the search results' count. */

fun SpannableString.colorize(textToColor: String, color: Int): SpannableString {
    // Only the first occurrence is colored; when the text is absent, the string comes back
    // unchanged.
    val startIndex = indexOf(textToColor)
    val endIndex = startIndex + textToColor.length
    return if (startIndex > -1) {
        this.apply { setSpan(ForegroundColorSpan(color), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
    } else this
}
