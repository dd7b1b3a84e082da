/*
 * Wraps a value that consume hands out once; later calls return null.
 */
package app.api

class OneTimeValue<T>(
    val value: T
) {

    private var consumed = false

    val isConsumed: Boolean
        get() = consumed

    fun consume(): T? {
        return if (!consumed) {
            consumed = true
            value
        } else {
            null
        }
    }

    /**
     * Equality and hash use only the value, so consumed state is ignored.
     */
    override fun equals(other: Any?) = other is OneTimeValue<*> && other.value == value

    override fun hashCode() = 31 * (value?.hashCode() ?: 0)
}
