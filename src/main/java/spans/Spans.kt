package spans

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

/** Each occurrence of each of [parts] in bold. */
fun SpannableString.makeBold(parts: List<String>) {
    for (part in parts.filter { it.isNotEmpty() }) {
        var start = indexOf(part)
        while (start >= 0) {
            setSpan(StyleSpan(Typeface.BOLD), start, start + part.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            start = indexOf(part, start + part.length)
        }
    }
}

/** Colours the first occurrence of the text; the string is unchanged when it doesn't hold it. */
fun SpannableString.applyColor(text: String, color: Int) {
    val start = indexOf(text)
    if (start > -1) setSpan(ForegroundColorSpan(color), start, start + text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}
