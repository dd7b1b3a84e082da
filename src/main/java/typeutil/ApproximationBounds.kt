/*
 * Pairs lower and upper bounds of any type with value equality: equals compares both bounds, and
 * hashCode is 31 times lower's hash plus upper's, with null hashing to 0.
 */
package typeutil

class ApproximationBounds<T>(val lower: T, val upper: T) {
    override fun toString(): String = "ApproximationBounds(lower=$lower, upper=$upper)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApproximationBounds<*>) return false

        if (lower != other.lower) return false
        if (upper != other.upper) return false

        return true
    }

    override fun hashCode(): Int {
        var result = lower?.hashCode() ?: 0
        result = 31 * result + (upper?.hashCode() ?: 0)
        return result
    }
}
