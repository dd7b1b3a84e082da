/*
 * Immutable value pairing a list of feed items with an optional string token.
 */
package app.feed.items

data class HomeFeed(
    val homeItems: List<FeedItem>,
    val nextPageToken: String?,
)
