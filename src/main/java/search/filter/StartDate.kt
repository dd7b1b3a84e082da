/*
 * Names a start-date filter option by its name and key. resultFilter is carried along but left out
 * of equality and hashing, so options that differ only in resultFilter count as equal.
 */
package search.filter

import java.util.Objects

class StartDate(val name: String, val key: String, resultFilter: Int?) {

    override fun toString(): String {
        return "StartDate(name=" + name +
                ", key=" + key +
                ", resultFilter=" + resultFilter +
                ')'
    }


    override fun equals(other: Any?): Boolean {
        if (other is StartDate) {
            val otherStartDate = other

            if (otherStartDate.name == name && otherStartDate.key == key) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        // Hashes the concatenation of name and key, so equal name and key always give equal
        // hashes.
        return Objects.hash(name + key)
    }

    val resultFilter: Int? = resultFilter
}
