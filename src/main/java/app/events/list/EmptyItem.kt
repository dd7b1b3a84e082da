/*
 * Singleton list row that the adapter renders as the empty-events screen.
 */
package app.events.list

object EmptyItem : ListItem()
