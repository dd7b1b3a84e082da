/*
 * Swaps the arguments of compareTo, so compare(1, 2) is positive. Reversing it returns
 * NaturalOrder.
 */
package app.sort

import java.util.Comparator

object ReverseOrder : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)

    override fun reversed(): Comparator<Comparable<Any>> = NaturalOrder
}
