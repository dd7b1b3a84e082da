/*
 * Single marker row for a search without results.
 */
package app.jobsearch.view

object NoResultsItem : SearchFeedItem()
