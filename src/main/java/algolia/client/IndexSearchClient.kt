/*
 * Searches one index: the name fixed at construction is bound into a single IndexSearchImpl, and
 * each search forwards its query and state map to it unchanged.
 */
package algolia.client

import com.algolia.search.model.IndexName
import com.algolia.search.model.response.ResponseSearch
import com.algolia.search.model.search.Query
import app.state.UserMapStore
import configuration.ClientConfiguration
import api.IndexSearchApi
import search.client.SearchClient
import endpoint.IndexSearchImpl

/**
 * Client for searching in an Algolia application
 *
 * @param indexName Index name
 */
public class IndexSearchClient(
    transport: ClientConfiguration,
    indexName: IndexName
) : IndexSearchApi, SearchClient {

    /**
     * Created once, so every search made through this client goes to the same index.
     */
    private val searchApi = IndexSearchImpl(transport, indexName)

    public override suspend fun search(searchQuery: Query, stateMap: UserMapStore): ResponseSearch {
        return searchApi.search(searchQuery, stateMap)
    }
}
