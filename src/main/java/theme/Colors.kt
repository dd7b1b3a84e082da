package theme

import android.content.Context
import util.resolveColor

/** The colour a theme attribute gives in this context's theme. */
fun getColorFromAttr(context: Context, attr: Int) = context.resolveColor(attr)
