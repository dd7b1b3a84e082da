/*
 * Narrows c_2 so its result type is Algolia's ResponseSearch.
 */
package d4

import com.algolia.search.model.response.ResponseSearch

interface b_2<T : e5.b_2> : c_2<T, ResponseSearch>
