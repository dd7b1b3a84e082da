/*
 * A single shared divider row, so any two references compare equal.
 */
package app.detail

object AdDividerItem : JobDetailsItem()
