/*
 * Holds a max and min duration with value equality over both fields.
 */
package app.profile

class ContractDuration(
    val max: Int,
    val min: Int
) {
    override fun toString(): String {
        return StringBuilder("ContractDuration(")
            .append("max=").append(max).append(", ")
            .append("min=").append(min).append(')')
            .toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContractDuration) return false

        if (max != other.max) return false
        if (min != other.min) return false

        return true
    }

    /**
     * Example: max 12 and min 6 hash to 31 * 12 + 6 = 378, while swapping them gives 31 * 6 + 12 =
     * 198, so the order of the fields matters.
     */
    override fun hashCode(): Int {
        var result = max
        result = 31 * result + min
        return result
    }
}
