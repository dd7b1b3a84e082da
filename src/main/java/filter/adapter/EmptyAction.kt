/*
 * A shared no-op callback for offer rows that have no action of their own.
 */
package filter.adapter

internal val EmptyAction = {}
