/*
 * Singleton show-more row, drawn with the card layout and never bound to data.
 */
package app.events.list

object ShowMoreItem : ListItem()
