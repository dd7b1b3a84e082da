package app.l10n

import android.content.Context
import app.util2.resolveLocalizedString
import text.format.MessageNode

/** The text of [node] for this context, empty when it resolves to none (the event detail's rows and buttons). */
fun Context.resolveL10n(node: MessageNode): String = resolveLocalizedString(node).orEmpty()
