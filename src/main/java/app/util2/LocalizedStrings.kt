package app.util2

import android.content.Context
import java.util.regex.Matcher
import java.util.regex.Pattern
import text.format.MessageNode
import text.format.Patterns2

/**
 * Replaces each "{{key}}" in the resolved string with its substitution. Unknown keys become
 * "", and a null or empty substitution map returns the string unchanged.
 */
fun Context.resolveLocalizedString(localized: MessageNode): String? {
    val value: String? = when (localized) {
        is MessageNode.StringNode -> getString(localized.id)
        is MessageNode.LiteralNode -> null
        is MessageNode.PluralNode -> resources.getQuantityString(localized.id, localized.quantity)
    }
    var output: String? = value
    val subs = localized.substitutions
    // search for patterns and replacements
    if (subs != null) {
        val keys: MutableSet<String> = LinkedHashSet()
        if (subs.isNotEmpty() && output != null) {
            // surround the keys with the placeholder syntax
            val builder = StringBuilder()
            for (key in subs.keys) {
                if (builder.isNotEmpty()) builder.append("|")
                // Keys go into the regex unescaped. Matches are looked up after non-word
                // characters are stripped, so only keys made of word characters find their
                // value, e.g. "{{name}}" looks up "name".
                builder.append("(\\{\\{")
                builder.append(key)
                builder.append("\\}\\})")
            }
            val patternG = Pattern.compile(builder.toString())

            // create a matcher for the input string
            val m = patternG.matcher((output!!))
            val buf = StringBuffer()
            //iterate and replace the text
            while (m.find()) {
                // get the matching group
                val group = m.group()
                // get the key substitute
                val rep = Patterns2.NON_WORD.matcher(group).replaceAll("")
                // extract the replacement text
                val txt = subs.getOrElse(rep) { "" }
                // quote to work properly
                m.appendReplacement(buf, Matcher.quoteReplacement(txt))
            }
            m.appendTail(buf)
            output = buf.toString()
        }
    }
    return output
}

/** resolveLocalizedString in its function form. */
@JvmName("resolveLocalizedStringOf")
fun resolveLocalizedString(context: Context, localized: MessageNode): String? = context.resolveLocalizedString(localized)
