/*
 * Declares one suspending search that runs a Query with a UserMapStore and returns a
 * ResponseSearch.
 */
package search.client

import app.state.UserMapStore
import com.algolia.search.model.response.ResponseSearch
import com.algolia.search.model.search.Query

interface SearchClient {

    suspend fun search(request: Query, userStore: UserMapStore): ResponseSearch
}
