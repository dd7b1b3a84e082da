package app.util

import android.content.Context
import android.text.style.ForegroundColorSpan
import util.resolveColor

/** A span that colours text with the colour the theme gives attr (the CV preview's confirm action). */
fun colorSpanFromAttr(context: Context, attr: Int) = ForegroundColorSpan(context.resolveColor(attr))
