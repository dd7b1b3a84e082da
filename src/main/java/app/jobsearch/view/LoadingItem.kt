/*
 * Single marker row shown while the feed loads.
 */
package app.jobsearch.view

object LoadingItem : SearchFeedItem()
