/*
 * Search feed row with the match count, whether sorting is active, and the sort option.
 */
package app.jobsearch.view

import search.sort.SortOption

data class SizeSearchItem(
    val size: Int,
    val isActivated: Boolean,
    val sortItem: SortOption
) : SearchFeedItem()
