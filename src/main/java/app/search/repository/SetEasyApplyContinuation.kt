/*
 * Reruns the repository's search with the current query and a stored page token and facets,
 * passing no location.
 */
package app.search.repository

class SetEasyApplyContinuation(
    private val repository: SearchRepository,
    private val token: String?,
    private val facets: List<String>?
) {

    suspend operator fun invoke() {
        repository.loadSearchAds(
            keywords = repository.query,
            location = null,
            token = token,
            facets = facets
        )
    }
}
