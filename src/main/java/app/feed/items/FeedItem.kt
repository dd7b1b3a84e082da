package app.feed.items

/** An item of the home feed list. Its id is the list's stable id: an item gives either stableId or getItemId. */
sealed class FeedItem {
    open val stableId: Long get() = getItemId()

    open fun getItemId(): Long = stableId
}
