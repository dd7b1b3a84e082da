/*
 * A search filter option for a contract duration, compared by contractDuration and name while
 * filterResult is kept out of equals and hashCode.
 */
package search.filter

import java.util.Objects

class ContractDuration(
    val contractDuration: String,
    val name: String,
    val filterResult: Int?
) {
    // filterResult takes no part in equality
    override fun equals(other: Any?): Boolean {
        return other is ContractDuration &&
            other.contractDuration == contractDuration &&
            other.name == name
    }

    /**
     * This hashes the same two fields that equals compares.
     */
    override fun hashCode(): Int = Objects.hash(contractDuration, name)

    override fun toString(): String {
        return "ContractDuration(contractDuration=$contractDuration, " +
            "name=$name, filterResult=$filterResult)"
    }
}
