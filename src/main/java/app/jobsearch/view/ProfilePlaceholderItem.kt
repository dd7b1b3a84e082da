package app.jobsearch.view

/**
 * The row that asks to complete the profile, in the Algolia search's list.
 */
object ProfilePlaceholderItem : SearchFeedItem()
