/*
 * Sends insights events over one transport, delegating ApiClient and credential calls to it and to
 * its credentials provider, which must be non-null or construction throws
 * IllegalArgumentException.
 */
package algolia.client

import app.state.UserMapStore
import insights.InsightsResult
import com.algolia.search.model.insights.InsightsEvent
import configuration.ClientConfiguration
import api.SearchAndInsightsApi
import net.torbeto.ApiClient
import net.torbeto.CredentialsProvider
import search.client.InsightsClient
import endpoint.InsightsClientImpl

/**
 * Client for searching and sending events in an Algolia application
 */
public class SearchAndInsightsClient(private val transport: ClientConfiguration) : SearchAndInsightsApi,
    InsightsClient,
    ApiClient by transport,
    CredentialsProvider by requireNotNull(transport.credentialsProvider) {

    private val multiSearch = InsightsClientImpl(transport)

    /**
     * Closes the shared transport itself, not only this wrapper.
     */
    public override fun close() {
        transport.close()
    }

    /**
     * Events and state map pass straight to the impl.
     */
    public override suspend fun sendInsights(events: List<InsightsEvent>, stateMap: UserMapStore): InsightsResult {
        return multiSearch.sendInsights(events, stateMap)
    }
}
