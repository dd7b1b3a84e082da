/*
 * Applies an Algolia response to the fragment's feed. With hits, it updates the header's query
 * flag and hit count and redraws row 0. With a null response or zero hits, it replaces the feed
 * with a single no-results row.
 */
package app.search

import androidx.paging.PagingData
import com.algolia.search.model.response.ResponseSearch
import com.zenterel.search.AlgoliaSearchFragment
import app.jobsearch.view.NoResultsItem

class SearchResponseHandler(private val fragment: AlgoliaSearchFragment) :
    (ResponseSearch?) -> Unit {
    override fun invoke(response: ResponseSearch?) {
        if (response != null && response.nbHits > 0) {
            fragment.adapter?.hasQuery = fragment.binding!!.searchView.query.isNotEmpty()
            fragment.adapter?.let {
                it.resultCount = response.nbHits
                it.notifyItemChanged(0)
            }
        } else fragment.adapter?.submitData(fragment.lifecycle, PagingData.from(listOf(NoResultsItem)))
    }
}
