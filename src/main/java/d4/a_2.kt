/*
 * Declares reading and replacing a set of b5.b_2 filters.
 */
package d4

interface a_2 {
    fun b(): Set<b5.b_2<*>>

    fun c(filters: Set<b5.b_2<*>>)
}
