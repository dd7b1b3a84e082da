/*
 * Supplies an Algolia query and the index to run it on, and either may be null.
 */
package search.query

import com.algolia.search.model.IndexName
import com.algolia.search.model.search.Query

interface SearchQueryProvider {

    fun query(): Query?

    fun indexName(): IndexName?
}
