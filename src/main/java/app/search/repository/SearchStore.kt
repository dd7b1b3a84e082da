/*
 * Contract for the state behind job search: the selected filters, whether the filter panel is
 * open, the loading and paging flags and the latest results. Setters replace one filter group at a
 * time, setFilters replaces several at once, and clearFilters resets them. getSearchState returns
 * a snapshot, while observeSearchState and observeResults emit changes as Flows.
 */
package app.search.repository

import app.api.Result
import app.jobs.SearchAdPage
import app.profile.AvailableStudyLevel
import app.profile.CompanyBusinessType
import app.profile.CompanyCategory
import app.profile.PositionCategory
import kotlinx.coroutines.flow.Flow
import com.zenterel.core.entities.filter.ContractFilter
import com.zenterel.core.entities.profile.Location
import search.filter.AvailableLanguage
import search.filter.ContractDuration
import search.filter.SearchFilter
import search.filter.SelectedFilters
import search.filter.StartDate

interface SearchStore {
    suspend fun setStudyLevels(studyLevels: List<AvailableStudyLevel>)
    /**
     * withRefresh, execute and withLoading each run a suspending block, and they differ in their
     * signatures only by the Boolean flags they take.
     */
    suspend fun withRefresh(withRefresh: Boolean, isLoading: Boolean, block: suspend () -> Unit)
    suspend fun execute(block: suspend () -> Unit)
    suspend fun withLoading(isLoading: Boolean, block: suspend () -> Unit)
    suspend fun clearFilters()
    suspend fun setFiltersVisible(isVisible: Boolean)
    suspend fun setContractFilters(contractFilters: List<ContractFilter>)
    suspend fun setSectors(sectors: List<PositionCategory>)
    suspend fun setStartDates(startDates: List<StartDate>)
    suspend fun setContractDurations(durations: List<ContractDuration>)
    suspend fun setLanguages(languages: List<AvailableLanguage>)
    suspend fun setBusinessTypes(businessTypes: List<CompanyBusinessType>)
    /**
     * Sets sectors, contracts and locations together with free-text keywords and skills; keywords
     * and skills have no setter of their own.
     */
    suspend fun setFilters(
        sectors: List<PositionCategory>,
        contracts: List<ContractFilter>,
        locations: List<Location>,
        keywords: String,
        skills: List<String>
    )
    suspend fun setLocations(locations: List<Location>)
    suspend fun setJobTypes(jobTypes: List<CompanyCategory>)
    fun getSearchState(): SelectedFilters
    fun observeSearchState(): Flow<SelectedFilters>
    /**
     * The Result is nullable, so collectors must handle a null emission as well as the Result
     * cases.
     */
    fun observeResults(): Flow<Result<SearchFilter>?>
    fun isExpanded(): Boolean
    fun isSearching(): Boolean
    fun hasMore(): Boolean
    /**
     * Accepts only Success values, so callers must check both the filter result and the ad-page
     * result before merging them into one SearchFilter result.
     */
    fun mergeResults(
        filtersResult: Result.Success<SearchFilter>,
        searchAdPageResult: Result.Success<SearchAdPage>
    ): Result.Success<SearchFilter>
}
