/*
 * A search filter option for a language, identified by code and name; filterResult is carried
 * along but ignored by equality.
 */
package search.filter

import java.util.Objects

data class AvailableLanguage(
    val code: String,
    val name: String,
    val filterResult: Int? = null
) {
    // filterResult takes no part in equality
    override fun equals(other: Any?): Boolean {
        return other is AvailableLanguage &&
            other.code == code &&
            other.name == name
    }

    /**
     * Hashing only code stays consistent with equals, because equal objects always share a code.
     */
    override fun hashCode(): Int {
        return Objects.hash(code)
    }

    override fun toString(): String {
        return "AvailableLanguage(code=$code, name=$name, filterResult=${filterResult})"
    }
}
