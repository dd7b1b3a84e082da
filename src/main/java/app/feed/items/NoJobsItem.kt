/*
 * Singleton feed item whose id is a fixed hash of its own name string.
 */
package app.feed.items

import java.util.Objects

object NoJobsItem : FeedItem() {
    override fun getItemId(): Long = Objects.hash("NoJobsItem").toLong()
}
