/*
 * Singleton feed item whose stable id hashes one constant string.
 */
package app.feed.items

import android.annotation.SuppressLint
import java.util.Objects

object ErrorItem : FeedItem() {
    @SuppressLint("NewApi")
    override val stableId: Long = Objects.hash("ErrorItem").toLong()
}
