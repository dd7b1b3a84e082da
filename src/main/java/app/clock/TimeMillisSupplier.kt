/*
 * Supplies the current wall-clock time in milliseconds as a function.
 */
package app.clock

object TimeMillisSupplier: () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
