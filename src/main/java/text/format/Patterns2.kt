/*
 * Holds a compiled pattern matching one character that is not a word character.
 */
package text.format

import java.util.regex.Pattern

internal object Patterns2 {
    val NON_WORD = Pattern.compile("[^\\w]")
}
