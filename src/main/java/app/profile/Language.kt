/*
 * Pairs a language code with a LanguageLevel, with value equality and hashing over both fields.
 */
package app.profile

import com.zenterel.core.entities.profile.LanguageLevel

class Language(
    val code: String,
    val level: LanguageLevel
) {
    override fun toString(): String {
        return StringBuilder("Language(")
            .append("code=").append(code).append(", ")
            .append("level=").append(level).append(')')
            .toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Language) return false

        if (code != other.code) return false
        if (level != other.level) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the fields as 31 * code hash + level hash, so equality and hashing both rely on
        // LanguageLevel's own equals and hashCode.
        var result = code.hashCode()
        result = 31 * result + level.hashCode()
        return result
    }
}
