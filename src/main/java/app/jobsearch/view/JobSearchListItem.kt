/*
 * Sealed marker rows that a feed can show instead of jobs.
 */
package app.jobsearch.view

sealed class JobSearchListItem : SearchFeedItem() {
    object LoadingListItem : JobSearchListItem()
    object EmptyListItem : JobSearchListItem()
}
