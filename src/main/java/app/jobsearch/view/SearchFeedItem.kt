package app.jobsearch.view

/** A row of the search results list: the count header, a job card, the save-criteria card, no results, loading. */
abstract class SearchFeedItem
