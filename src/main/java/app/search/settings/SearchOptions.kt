/*
 * Declares searchable Algolia attributes plus nullable query and hits-per-page setters.
 */
package app.search.settings

import com.algolia.search.model.Attribute

interface SearchOptions {
    var attributes: Set<Attribute>

    fun setQuery(query: String?)
    fun setHitsPerPage(hitsPerPage: Int?)
}
