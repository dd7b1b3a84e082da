package app.search

suspend fun SearchViewModel.sortBy(byKey: String) {
    // Only "time" sorts by date; any other key, empty included, turns date sorting off.
    val areSearchAdsSortedByDate = byKey == "time"
    // Store the chosen sort order, then rerun the current search with it.
    searchRepository.sortPreferences.saveSortByDate(areSearchAdsSortedByDate)
    searchRepository.searchJobs(searchQuery, null, selectedFilters, trackingOrigin)
}
