package search.client

import app.state.UserMapStore
import com.algolia.search.model.multipleindex.MultipleQueriesStrategy
import com.algolia.search.model.response.ResponseMultiSearch
import search.query.SearchQueryProvider

/**
 * The user store is passed with every call rather than held by the client, as in the other search
 * clients.
 */
interface MultiSearchClient {
    /**
     * Performs multiple search requests based on the given search queries.
     *
     * @param queries The search queries to execute.
     * @param strategy The strategy to be used for handling multiple queries.
     * @return The response containing the results of the multiple searches.
     */
    suspend fun multiSearch(
        queries: List<SearchQueryProvider>,
        strategy: MultipleQueriesStrategy,
        userStore: UserMapStore
    ): ResponseMultiSearch
}
