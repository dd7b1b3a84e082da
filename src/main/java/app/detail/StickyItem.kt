/*
 * Sealed base for sticky rows, such as ShortlistStickyApply.
 */
package app.detail

sealed class StickyItem : JobDetailsItem()
