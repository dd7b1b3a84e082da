/*
 * Connects a search box's query streams to a searcher. Depending on the search mode, it attaches
 * one listener either to autocomplete changes or to explicit search events. Each listener writes
 * the query into the searcher.
 */
package app.searchbox.internal

import app.util3.DynamicHolder
import connection.BaseConnection
import searcher.Debouncer
import searcher.Searcher

internal data class SearchBoxConnectionSearcher<R>(
    private val viewModel: DynamicHolder,
    private val searcher: Searcher<R>,
    private val searchMode: SearchMode,
    private val debouncer: Debouncer,
    private val searchOnQueryUpdate: Boolean,
) : BaseConnection() {

    /**
     * Every keystroke updates the query; when searchOnQueryUpdate is set, the run is handed to the
     * debouncer.
     */
    private val searchAsYouTypeListener: (String) -> Unit = { queryString ->
        searcher.setQuery(queryString)
        if (searchOnQueryUpdate) {
            debouncer.debounce(searcher) { job }
        }
    }

    private val searchNowListener: (String) -> Unit = { queryString ->
        searcher.setQuery(queryString)
        if (searchOnQueryUpdate) {
            searcher.job
        }
    }

    // The first mode listens to every query change, the second one to explicit search events
    override fun subscribe() {
        when (searchMode.ordinal) {
            0 -> viewModel.autocomplete.subscribe(searchAsYouTypeListener)
            1 -> viewModel.search.subscribe(searchNowListener)
        }
    }

    /**
     * The listeners are stored fields, not fresh lambdas, so the same instance that subscribe
     * added is the one removed here. Ordinals other than 0 and 1 do nothing.
     */
    override fun unsubscribe() {
        when (searchMode.ordinal) {
            0 -> viewModel.autocomplete.unsubscribe(searchAsYouTypeListener)
            1 -> viewModel.search.unsubscribe(searchNowListener)
        }
    }
}
