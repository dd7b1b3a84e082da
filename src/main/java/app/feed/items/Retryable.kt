/*
 * Marks something that can be asked to run its work again.
 */
package app.feed.items

interface Retryable {
    fun retry()
}
