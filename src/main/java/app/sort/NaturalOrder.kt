/*
 * Orders comparables by their own compareTo. Reversing it returns the ReverseOrder singleton
 * rather than a new wrapper.
 */
package app.sort

import java.util.Comparator

object NaturalOrder : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = a.compareTo(b)
    override fun reversed(): Comparator<Comparable<Any>> = ReverseOrder
}
