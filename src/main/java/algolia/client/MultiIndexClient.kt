/*
 * Runs several queries in one call and hands out per-index search clients, all over one shared
 * transport. Construction fails with IllegalArgumentException when the transport has no
 * credentials provider; ApiClient and credential calls are delegated to the transport and that
 * provider.
 */
package algolia.client

import com.algolia.search.model.IndexName
import com.algolia.search.model.multipleindex.MultipleQueriesStrategy
import com.algolia.search.model.response.ResponseMultiSearch
import app.state.UserMapStore
import configuration.ClientConfiguration
import api.IndexSearchApi
import api.MultiIndexApi
import net.torbeto.ApiClient
import net.torbeto.CredentialsProvider
import search.client.MultiSearchClient
import search.query.SearchQueryProvider
import endpoint.MultiQueryImpl

/**
 * Client for searching in an Algolia application with multiple queries
 */
public class MultiIndexClient(private val transport: ClientConfiguration) : MultiIndexApi, MultiSearchClient,
    ApiClient by transport,
    CredentialsProvider by requireNotNull(transport.credentialsProvider) {

    private val multiQuery = MultiQueryImpl(transport)

    /**
     * Each call builds a new client on the same transport that close shuts down.
     */
    public override fun getIndex(indexName: IndexName): IndexSearchApi {
        return IndexSearchClient(transport, indexName)
    }

    public override fun close() {
        transport.close()
    }

    override suspend fun multiSearch(
        queries: List<SearchQueryProvider>,
        strategy: MultipleQueriesStrategy?,
        stateMap: UserMapStore
    ): ResponseMultiSearch {
        return multiQuery.multiSearch(queries, strategy, stateMap)
    }

}
