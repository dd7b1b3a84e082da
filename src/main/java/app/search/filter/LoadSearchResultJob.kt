/*
 * Each invoke call asks the view model's searchRepository to load search ads, passing null for
 * keywords, location, token and facets.
 */
package app.search.filter

class LoadSearchResultJob(private val viewModel: FilterViewModel) {

    suspend operator fun invoke() {

        with(viewModel) {

            val safeQuery = viewModel.pendingSearchQuery

            val safeFilters = selectedLocationIds.toList()

            searchRepository.loadSearchAds(
                keywords = null,
                location = null,
                token = null,
                facets = null
            )
        }
    }
}
