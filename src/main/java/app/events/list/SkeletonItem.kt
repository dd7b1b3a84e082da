/*
 * Singleton row the adapter draws with the loading skeleton layout and never binds to data.
 */
package app.events.list

object SkeletonItem : ListItem()
