/*
 * Adds styling spans to a SpannableString in place: bold on regex matches, or a bold clickable
 * span on the first occurrence of a literal. linkifyUrls passes each map key to makeClickable as
 * the clickable text, with an action that opens the value through a view intent. When text is not
 * found or a pattern fails, the failure is logged rather than thrown.
 */
package app.util4

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import com.zenterel.core.utils.customexception.spannable.SpanMatchingException
import java.util.regex.PatternSyntaxException
import logging.Logger

fun SpannableString.linkifyUrls(context: Context, urls: Map<String, String>) {
    for ((key, value) in urls) {
        // Only the first occurrence of each key is linked; a key that is not found is logged and
        // skipped.
        this.makeClickable(this, key) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(value))
            context.startActivity(intent)
        }
    }
}

@SuppressLint("BinaryOperationInTimber")
fun SpannableString.makeBold(wantedBoldSpans: List<String>): SpannableString {
    // Each entry is a regex, not a literal, so characters such as '.' act as pattern syntax; for
    // example "a.c" also bolds "abc".
    wantedBoldSpans.forEach {
        try {
            // IntRange.last is inclusive, so last + 1 gives the exclusive span end; a match at
            // 3..5 is spanned from 3 to 6.
            it.toRegex()
                .findAll(this)
                .map { match -> match.range }
                .forEach { boldRange -> this.setSpan(StyleSpan(Typeface.BOLD), boldRange.first, boldRange.last + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
        } catch (patternError: PatternSyntaxException) {
            Logger.d(SpanMatchingException("SpannableStringExtension.makeBoldSpan threw PatternSyntaxException because $it in $wantedBoldSpans could not be made bold in $this"))
        } catch (e: Throwable) {
            Logger.i("SpannableStringExtension.makeBoldSpan due to $e")
        }
    }
    return this
}

fun SpannableString.makeClickable(
    sourceTest: SpannableString,
    clickablePart: String,
    color: Int? = null,
    underlined: Boolean = true,
    action: () -> Unit
): SpannableString {
    val clickableSpan = object : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = underlined
            color?.let {
                ds.color = it
            }
        }

        override fun onClick(widget: View) {
            action()
        }
    }

    // indexOf returns -1 when the text is absent, and only the first match gets styled.
    val startIndex = indexOf(clickablePart)
    return if (startIndex > -1) {
        this.apply {
            setSpan(clickableSpan, startIndex, startIndex + clickablePart.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(StyleSpan(Typeface.BOLD), startIndex, startIndex + clickablePart.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    } else {
        Logger.d(SpanMatchingException("Clickable part : $clickablePart cannot be be find in : $sourceTest"))
        this
    }
}
