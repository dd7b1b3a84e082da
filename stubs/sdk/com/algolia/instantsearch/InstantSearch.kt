// Stand-in for InstantSearch Android (com.algolia:instantsearch-*), which no registry here serves in the version that
// goes with the served Algolia Kotlin client 2.x: only the members the Algolia search screen calls, on that client.
// The searcher sends its index query with the filter state's groups (and, with disjunctive faceting, one query more per
// faceted OR group, without that group, for its counts) as one multi-query, and sends a view event for the hits it got;
// the paginator pages the hits for Paging 3; the search box, the filter state and the facet list restart the search.
package com.algolia.instantsearch

import androidx.appcompat.widget.SearchView
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.algolia.search.client.ClientInsights
import com.algolia.search.client.ClientSearch
import com.algolia.search.model.Attribute
import com.algolia.search.model.IndexName
import com.algolia.search.model.ObjectID
import kotlinx.serialization.json.jsonPrimitive
import com.algolia.search.model.insights.EventName
import com.algolia.search.model.insights.UserToken
import com.algolia.search.model.multipleindex.IndexQuery
import com.algolia.search.model.response.ResponseSearch
import com.algolia.search.model.filter.Filter
import com.algolia.search.model.filter.FilterGroup
import com.algolia.search.model.filter.FilterGroupsConverter
import com.algolia.search.model.search.Facet
import com.algolia.search.model.search.Query
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

/** Something that links two parts once connected. */
fun interface Connection {
    fun connect()
}

/** Connects each connection it is given and keeps it. */
class ConnectionHandler(vararg connections: Connection) {
    private val connections = connections.toMutableList().onEach { it.connect() }

    operator fun plusAssign(connection: Connection) {
        connection.connect()
        connections += connection
    }

    /** Forgets the connections, as their views go. */
    fun clear() = connections.clear()
}

enum class FilterOperator { And, Or }

data class FilterGroupID(val name: String, val operator: FilterOperator = FilterOperator.And)

/** The facet filters of a search, by group; its listeners hear each change. */
class FilterState {
    private val groups = LinkedHashMap<FilterGroupID, MutableSet<Filter.Facet>>()
    private val listeners = mutableListOf<() -> Unit>()

    fun add(groupID: FilterGroupID, vararg filters: Filter.Facet) {
        groups.getOrPut(groupID) { LinkedHashSet() }.addAll(filters)
        notifyChange()
    }

    fun toggle(groupID: FilterGroupID, filter: Filter.Facet) {
        val group = groups.getOrPut(groupID) { LinkedHashSet() }
        if (!group.remove(filter)) group += filter
        notifyChange()
    }

    fun clear(vararg groupIDs: FilterGroupID) = groupIDs.forEach { groups.remove(it) }

    fun contains(groupID: FilterGroupID, filter: Filter.Facet) = groups[groupID]?.contains(filter) == true

    /** Tells the listeners again, as after a change. */
    fun notifyChange() = listeners.forEach { it() }

    fun subscribe(listener: () -> Unit) = listeners.add(listener)

    fun filterGroups(without: FilterGroupID? = null): Set<FilterGroup<*>> = groups.filterKeys { it != without }.map { (id, filters) ->
        if (id.operator == FilterOperator.Or) FilterGroup.Or.Facet(filters.toSet(), id.name) else FilterGroup.And.Facet(filters.toSet(), id.name)
    }.toSet()
}

/** A value whose subscribers hear each value set after they come, as the library's subscribe: not the one it holds. */
class SubscriptionValue<T>(initialValue: T) : Flow<T> {
    private val values = MutableSharedFlow<T>(extraBufferCapacity = 16, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    var value: T = initialValue
        set(value) {
            field = value
            values.tryEmit(value)
        }

    override suspend fun collect(collector: FlowCollector<T>) = values.collect(collector)
}

/** Searches one index for hits with the query, its filter state and the disjunctive facets asked for. */
class HitsSearcher(
    private val client: ClientSearch,
    private val insights: ClientInsights,
    val indexName: IndexName,
    val query: Query,
    val isDisjunctiveFacetingEnabled: Boolean,
    val isAutoSendingHitsViewEvents: Boolean,
    val userToken: UserToken,
) {
    var filterState = FilterState()
    /** The faceted attributes, each with the OR group whose refinements it counts without. */
    val disjunctiveFacets = LinkedHashMap<Attribute, FilterGroupID>()
    /** The last answer, with the disjunctive facet counts. */
    val response = SubscriptionValue<ResponseSearch?>(null)

    suspend fun search(page: Int, hitsPerPage: Int): ResponseSearch {
        val hitsQuery = query.copy(
            page = page, hitsPerPage = hitsPerPage, clickAnalytics = true,
            filters = FilterGroupsConverter.SQL(filterState.filterGroups()),
            facets = disjunctiveFacets.keys.toSet().ifEmpty { null },
        )
        val facetQueries = if (!isDisjunctiveFacetingEnabled) emptyList() else disjunctiveFacets.map { (attribute, group) ->
            query.copy(
                page = 0, hitsPerPage = 0, analytics = false, facets = setOf(attribute),
                filters = FilterGroupsConverter.SQL(filterState.filterGroups(without = group)),
            )
        }
        val results = client.multipleQueries((listOf(hitsQuery) + facetQueries).map { IndexQuery(indexName, it) }).results
        val disjunctive = HashMap<Attribute, List<Facet>>()
        disjunctiveFacets.keys.forEachIndexed { i, attribute -> disjunctive[attribute] = results[i + 1].facetsOrNull?.get(attribute).orEmpty() }
        val answer = results.first().copy(disjunctiveFacetsOrNull = disjunctive.takeIf { isDisjunctiveFacetingEnabled })
        response.value = answer
        if (isAutoSendingHitsViewEvents && answer.hits.isNotEmpty()) {
            insights.User(userToken).viewedObjectIDs(indexName, EventName("Hits Viewed"), answer.hits.map { ObjectID(it.json.getValue("objectID").jsonPrimitive.content) })
        }
        return answer
    }

    /** Searches with the groups of this filter state. */
    fun connectFilterState(filterState: FilterState) = Connection { this.filterState = filterState }
}

/** Pages a searcher's hits for Paging 3, each hit made an item by the transformer. */
class Paginator<T : Any>(
    private val searcher: HitsSearcher,
    private val pagingConfig: PagingConfig,
    private val transformer: (ResponseSearch.Hit) -> T,
) {
    private var source: PagingSource<Int, T>? = null

    val flow: Flow<PagingData<T>> = Pager(pagingConfig) {
        object : PagingSource<Int, T>() {
            override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> = try {
                val page = params.key ?: 0
                val response = searcher.search(page, pagingConfig.pageSize)
                LoadResult.Page(
                    data = response.hits.map(transformer),
                    prevKey = null,
                    nextKey = if (page + 1 < response.nbPages) page + 1 else null,
                )
            } catch (e: Exception) {
                LoadResult.Error(e)
            }

            override fun getRefreshKey(state: PagingState<Int, T>): Int? = null
        }.also { source = it }
    }.flow

    /** Starts the paging again from the first page. */
    fun invalidate() {
        source?.invalidate()
    }

    /** Each change of the filter state restarts the paging. */
    fun connectFilterState(filterState: FilterState) = Connection { filterState.subscribe(::invalidate) }
}

/** The typed query of a searcher. */
class SearchBoxConnector(private val searcher: HitsSearcher) {
    private var paginator: Paginator<*>? = null

    fun setQuery(text: String?) {
        if (searcher.query.query == text) return
        searcher.query.query = text
        paginator?.invalidate()
    }

    /** The view shows the held query, then its text is the query as it is typed. */
    fun connectView(view: SearchBoxViewAppCompat) = Connection {
        view.searchView.setQuery(searcher.query.query, false)
        view.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?) = true.also { setQuery(query) }

            override fun onQueryTextChange(newText: String?) = true.also { setQuery(newText) }
        })
    }

    /** Each new query restarts the paginator. */
    fun connectPaginator(paginator: Paginator<*>) = Connection { this.paginator = paginator }
}

/** A search field as the view of a search box. */
class SearchBoxViewAppCompat(val searchView: SearchView)

/** The facet values of an attribute with their counts, each refinement kept in the filter state's OR group of it. */
class FacetListConnector(
    private val searcher: HitsSearcher,
    private val filterState: FilterState,
    private val attribute: Attribute,
) : Connection {
    val groupID = FilterGroupID(attribute.raw, FilterOperator.Or)

    /** The counts of the last answer, disjunctive: a refinement doesn't hide the other values. */
    val facets: List<Facet>
        get() = searcher.response.value?.disjunctiveFacetsOrNull?.get(attribute).orEmpty()

    fun isSelected(value: String) = filterState.contains(groupID, Filter.Facet(attribute, value))

    fun toggle(value: String) = filterState.toggle(groupID, Filter.Facet(attribute, value))

    override fun connect() {
        searcher.disjunctiveFacets[attribute] = groupID
    }
}
