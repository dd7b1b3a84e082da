package spans

import android.text.Spannable
import android.text.SpannableString
import android.text.style.UnderlineSpan

/** Underlines, as a link, the first occurrence of [text]; the string is unchanged when it doesn't hold it. */
fun SpannableString.applyLink(text: CharSequence) {
    val start = indexOf(text.toString())
    if (start > -1) setSpan(UnderlineSpan(), start, start + text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}
