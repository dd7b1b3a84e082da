/*
 * Holds an optional key and name, with a text form and value equality over both fields.
 */
package app.profile

class ExperienceLevel(
    val key: String?,
    val name: String?
) {
    override fun toString(): String {
        return StringBuilder("ExperienceLevel(")
            .append("key=").append(key).append(", ")
            .append("name=").append(name).append(')')
            .toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExperienceLevel) return false

        if (key != other.key) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields hash as 0, so a level with both fields null hashes to 0, and one with a null
        // key and a set name gives just the name's hash.
        var result = key?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        return result
    }
}
