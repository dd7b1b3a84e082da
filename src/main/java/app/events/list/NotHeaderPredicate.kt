/*
 * Returns true for any position except 0 and 1, and headerTypeIndex is ignored.
 */
package app.events.list

object NotHeaderPredicate : (Int, Int) -> Boolean {
    override fun invoke(i: Int, headerTypeIndex: Int): Boolean =
        i != 0 && i != 1

}
