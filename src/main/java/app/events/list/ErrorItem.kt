/*
 * Singleton list row that the adapter renders as a load-error message with a retry button.
 */
package app.events.list

object ErrorItem : ListItem()
