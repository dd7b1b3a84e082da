/*
 * Declares an internal contract for setting a nullable page number.
 */
package app.search.settings

internal interface PageSetter {
    fun setPage(page: Int?)
}
