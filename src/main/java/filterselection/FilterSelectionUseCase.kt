/*
 * The contract each filter category implements: stream options with their selection, save the
 * selected ones, and refresh.
 */
package filterselection

import app.api.Result
import kotlinx.coroutines.flow.Flow

interface FilterSelectionUseCase {

    suspend fun saveSelectedFilters(filters: List<SimpleFilterListItem>)

    fun getAvailableFilterWithUserSelection(): Flow<Result<List<SimpleFilterListItem>>>

    suspend fun refreshFilters()

}
