/*
 * Data-free singleton action item; every reference is the same instance.
 */
package app.detail

internal object PlaceholderDetail : AdActionItem()
