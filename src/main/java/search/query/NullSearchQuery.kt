/*
 * A provider that offers no search at all, returning null for both the query and the index name.
 */
package search.query

import com.algolia.search.model.IndexName
import com.algolia.search.model.search.Query

class NullSearchQuery : SearchQueryProvider {

    override fun query(): Query? = null

    override fun indexName(): IndexName? = null
}
