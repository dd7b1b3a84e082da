/*
 * Holds a business type option with key, name and optional filterResult, and defines its text form
 * and equality by hand.
 */
package app.profile

import java.util.Objects

class CompanyBusinessType(
    val key: String,
    val name: String,
    val filterResult: Int?
) {
    override fun toString(): String {
        return StringBuilder("CompanyBusinessType(")
            .append("key=").append(key).append(", ")
            .append("name=").append(name).append(", ")
            .append("filterResult=").append(filterResult).append(')')
            .toString()
    }

    /**
     * Equality ignores filterResult; hashCode uses key alone, which stays consistent because equal
     * objects always share a key.
     */
    override fun equals(other: Any?): Boolean {
        return (other is CompanyBusinessType)
            && other.key == key
            && other.name == name
    }

    override fun hashCode(): Int {
        return Objects.hash(key)
    }
}
