/*
 * Singleton feed item whose stable id hashes one constant string.
 */
package app.feed.items

import android.annotation.SuppressLint
import java.util.Objects

object EndListItem : FeedItem() {
    @SuppressLint("NewApi")
    override val stableId: Long = Objects.hash("EndListItem").toLong()
}
