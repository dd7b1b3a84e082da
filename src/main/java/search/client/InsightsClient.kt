/*
 * Declares a suspending call that sends a list of insights events, with a UserMapStore, for an
 * InsightsResponse.
 */
package search.client

import app.state.UserMapStore
import com.algolia.search.model.insights.InsightsEvent
import search.insights.InsightsResponse

interface InsightsClient {

    suspend fun sendInsights(request: List<InsightsEvent>, userStore: UserMapStore): InsightsResponse
}
