/*
 * Reruns loadSearchAds on the stored _searchQuery, adding the given partner-exclusive query and
 * query list.
 */
package app.search.repository

suspend fun SearchRepository.setPartnerExclusiveFilter(
    partnerExclusiveQuery: String,
    queryList: List<String>
) {
    loadSearchAds(
        _searchQuery, null,
        partnerExclusiveQuery = partnerExclusiveQuery, queryList = queryList
    )
}
