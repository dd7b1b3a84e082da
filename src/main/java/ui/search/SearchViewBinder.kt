/*
 * Adapts an AppCompat SearchView to QueryListener: text changes and submits go to two optional
 * callbacks, and notifyStateChanged writes a query back into the view.
 */
package ui.search

import androidx.appcompat.widget.SearchView
import app.callbacks2.QueryListener

class SearchViewBinder(val searchView: SearchView) : QueryListener {
    init {
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(searchParams: String): Boolean {
                onQueryChangeListener?.let {
                    it(searchParams)

                }
                // Returning false leaves SearchView's default handling of the text change in
                // place.
                return false
            }

            override fun onQueryTextSubmit(searchParams: String): Boolean {
                onQuerySubmitListener?.let {
                    it(searchParams)
                }
                // Submitting drops focus from the field; returning true marks the submit as
                // handled.
                searchView.clearFocus()
                return true
            }
        })
    }

    var onQueryChangeListener: ((serializedQuery: String) -> Unit)? = null
    var onQuerySubmitListener: ((serializedQuery: String) -> Unit)? = null

    override fun addListener(onQuerySubmitListener: (serializedQuery: String) -> Unit) {
        this.onQuerySubmitListener = onQuerySubmitListener
    }

    /**
     * When updateTextView is true, setQuery also submits, which runs onQueryTextSubmit and so the
     * submit callback and focus clearing.
     */
    override fun notifyStateChanged(serializedQuery: String, updateTextView: Boolean) {
        searchView.setQuery(serializedQuery, updateTextView)
    }

    override fun removeListener(onQueryChangeListener: (serializedQuery: String) -> Unit) {
        this.onQueryChangeListener = onQueryChangeListener
    }
}
