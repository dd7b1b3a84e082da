package utils

import android.content.Context
import app.util2.resolveLocalizedString
import text.format.MessageNode

/** resolveLocalizedString's text, empty when it has none. */
fun resolveString(context: Context, localized: MessageNode): String = resolveLocalizedString(context, localized).orEmpty()
