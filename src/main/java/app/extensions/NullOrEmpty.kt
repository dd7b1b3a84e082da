/*
 * Negated isNullOrEmpty for text and collections; null gives false.
 */
package app.extensions

fun CharSequence?.isNotNullOrEmpty(): Boolean = !isNullOrEmpty()

fun Collection<*>?.isNotNullOrEmpty(): Boolean = !isNullOrEmpty()
