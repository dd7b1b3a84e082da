/*
 * Holds the user's current search selections in memory and publishes each change through a state
 * flow, while separately loading, caching and publishing the catalogue of available filter
 * options. Every setter copies SelectedFilters with one or a few fields changed, stores the copy
 * in filterState and pushes that same object to filterStateFlow, so the synchronous getters and
 * flow observers stay in step. The option catalogue is fetched through the remote data source,
 * mapped into SearchFilter, cached after a success and emitted on filtersResultFlow. mergeResults
 * is a pure helper that annotates such a catalogue with per-option counts taken from an ad page's
 * facets.
 */
package app.search.repository

import app.api.Result
import app.util.mapSuccess
import app.common.toContractFilter
import app.jobs.SearchAdPage
import app.mappers.toCompanyCategory
import app.mappers.toPositionCategory
import app.profile.AvailableStudyLevel
import app.profile.CompanyBusinessType
import app.profile.CompanyCategory
import app.profile.PositionCategory
import com.zenterel.core.entities.filter.ContractFilter
import com.zenterel.core.entities.profile.Location
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import search.filter.AvailableLanguage
import search.filter.ContractDuration
import search.filter.SearchFilter
import search.filter.SelectedFilters
import search.filter.StartDate

class SearchFilterRepository(
    private val dataSource: SearchRemoteDataSource
) : SearchStore {
    /**
     * filterState is what every getter reads; the flow is seeded with the same default object and
     * must be reassigned after each change, because every update replaces filterState with a new
     * copy that the flow cannot see on its own.
     */
    private var filterState = SelectedFilters()
    private val filterStateFlow = MutableStateFlow(filterState)

    /**
     * Written only after a successful network load and never cleared here, so after one success
     * clearFilters republishes this value instead of calling the data source again.
     */
    private var cachedFilters: SearchFilter? = null
    /**
     * Stays null until the first load attempt finishes, which lets observers tell "not loaded yet"
     * apart from a success or a failure.
     */
    private val filtersResultFlow = MutableStateFlow<Result<SearchFilter>?>(null)

    override suspend fun setFilters(
        sectors: List<PositionCategory>,
        jobTypes: List<ContractFilter>,
        locations: List<Location>,
        schoolId: String,
        curriculumIds: List<String>
    ) {
        // Replaces the listed fields and clears startDates; every other selection, such as study
        // levels, languages or business types, is kept from the previous state.
        filterState = filterState.copy(
            contractTypes = jobTypes,
            torvaVo = sectors,
            locations = locations,
            startDates = emptyList(),
            studentSchoolId = schoolId,
            curriculumIds = curriculumIds
        )
        filterStateFlow.value = filterState
    }

    override fun mergeResults(
        filters: Result.Success<SearchFilter>,
        ads: Result.Success<SearchAdPage>
    ): Result.Success<SearchFilter> {
        // Each subcategory gets its own facet count, or null when the facet has no entry; the
        // parent gets the sum of its subcategory counts with missing entries treated as 0.
        // Example: subcategories a and b with facets {a=3} give a=3, b=null and a parent total of
        // 3.
        val torvaVo = filters.data.torvaVo.map {
            it.copy(
                subCategories = it.subCategories.map { id ->
                    id.copy(filterResult = ads.data.facets.torvaVo[id.id])
                },
                filterResult = it.subCategories.foldRight(0) { job, acc ->
                    acc + (ads.data.facets.torvaVo[job.id] ?: 0)
                }
            )
        }
        val companyCategories = filters.data.companyCategories.map {
            it.copy(
                subCategories = it.subCategories.map { id ->
                    id.copy(filterResult = ads.data.facets.companyCategories[id.id])
                },
                filterResult = it.subCategories.foldRight(0) { job, acc ->
                    acc + (ads.data.facets.companyCategories[job.id] ?: 0)
                }
            )
        }
        // Business types, study levels and durations are flat lists, so each item is rebuilt with
        // a direct facet lookup that may be null, and no parent sum is computed.
        val companyBusinessTypes = filters.data.companyBusinessTypes.map {
            CompanyBusinessType(
                key = it.key,
                name = it.name,
                filterResult = ads.data.facets.companyBusinessTypes[it.key]
            )
        }
        // Contract types are matched to facets by key rather than by id, both for subcategories
        // and for the parent total.
        val contractTypes = filters.data.contractTypes.map {
            it.copy(
                subCategories = it.subCategories.map { id ->
                    id.copy(filterResult = ads.data.facets.contractTypes[id.key])
                },
                filterResult = it.subCategories.foldRight(0) { job, acc ->
                    acc + (ads.data.facets.contractTypes[job.key] ?: 0)
                }
            )
        }
        val languages = filters.data.availableLanguages.map {
            it.copy(filterResult = ads.data.facets.locales[it.code])
        }
        // Locations come straight from the ad facets, so the location options in filters.data are
        // not carried into the result.
        val locations = ads.data.facets.locations
        val studyLevels = filters.data.studyLevels.map {
            AvailableStudyLevel(
                id = it.id,
                name = it.name,
                filterResult = ads.data.facets.studyLevels[it.id]
            )
        }
        val contractDurations = filters.data.contractDurations.map {
            ContractDuration(
                contractDuration = it.contractDuration,
                name = it.name,
                filterResult = ads.data.facets.contractDuration[it.contractDuration]
            )
        }
        return Result.Success(
            SearchFilter(
                torvaVo = torvaVo,
                companyCategories = companyCategories,
                companyBusinessTypes = companyBusinessTypes,
                contractTypes = contractTypes,
                availableLanguages = languages,
                locations = locations,
                studyLevels = studyLevels,
                contractDurations = contractDurations
            )
        )
    }

    override fun getSearchState(): SelectedFilters {
        return filterState
    }

    override suspend fun setFiltersVisible(
        visible: Boolean
    ) {
        // The flag passed in is stored in sortByTime, and the new state is published at once.
        val state = filterState.copy(sortByTime = visible)
        filterState = state
        filterStateFlow.value = state
    }

    override fun isSearching(): Boolean {
        return filterState.partner
    }

    override fun hasMore(): Boolean {
        return filterState.easyApply
    }

    override suspend fun withRefresh(
        partner: Boolean,
        expanded: Boolean,
        perform: suspend () -> Unit
    ) {
        // Both flags are written in one copy, so observers never see only one of them changed.
        filterState = filterState.copy(
            partner = partner,
            exclusive = expanded
        )

        filterStateFlow.value = filterState
        // Runs only after the new state is published, so perform sees the updated partner and
        // exclusive values through getSearchState or the flow.
        perform()
    }

    override fun isExpanded(): Boolean {
        return filterState.exclusive
    }

    override suspend fun withLoading(
        fillApply: Boolean,
        perform: suspend () -> Unit
    ) {
        filterState = filterState.copy(
            easyApply = fillApply
        )
        filterStateFlow.value = filterState

        // Runs after easyApply is stored and published, so the work reads the new value.
        perform()
    }

    // Resets every filter except the curriculum ids
    override suspend fun execute(
        perform: suspend () -> Unit
    ) {
        // Builds a fresh default state that carries over only curriculumIds; sort, partner,
        // exclusive and easyApply flags go back to their defaults too.
        filterState = SelectedFilters(curriculumIds = filterState.curriculumIds)
        filterStateFlow.value = filterState
        perform()
    }

    override suspend fun setStudyLevels(
        studyLevels: List<AvailableStudyLevel>
    ) {
        filterState = filterState.copy(studyLevel = studyLevels)
        filterStateFlow.value = filterState
    }

    override suspend fun setContractDurations(durations: List<ContractDuration>) {
        filterState = filterState.copy(contractDurations = durations)
        filterStateFlow.value = filterState
    }

    override suspend fun setLocations(locations: List<Location>) {
        filterState = filterState.copy(locations = locations)
        filterStateFlow.value = filterState
    }

    override suspend fun setJobTypes(jobTypes: List<CompanyCategory>) {
        filterState = filterState.copy(companySectors = jobTypes)
        filterStateFlow.value = filterState
    }

    override suspend fun setSectors(sectors: List<PositionCategory>) {
        filterState = filterState.copy(torvaVo = sectors)
        filterStateFlow.value = filterState
    }

    override suspend fun setContractFilters(filters: List<ContractFilter>) {
        filterState = filterState.copy(contractTypes = filters)
        filterStateFlow.value = filterState
    }

    override suspend fun setStartDates(startDates: List<StartDate>) {
        filterState = filterState.copy(startDates = startDates)
        filterStateFlow.value = filterState
    }

    override suspend fun setLanguages(languages: List<AvailableLanguage>) {
        filterState = filterState.copy(locales = languages)
        filterStateFlow.value = filterState
    }

    override suspend fun setBusinessTypes(businessTypes: List<CompanyBusinessType>) {
        filterState = filterState.copy(businessTypes = businessTypes)
        filterStateFlow.value = filterState
    }

    // Publishes the cached filters when present, otherwise loads them from the network
    override suspend fun clearFilters() {
        // With a cache hit the value is published directly, without any network call.
        cachedFilters?.let {
            filtersResultFlow.value = Result.Success(it)
        } ?: run {
            // A success is already published inside getFiltersFromNetwork; a failure reaches
            // observers only through this emit, and because the cache stays null the next call
            // tries the network again.
            filtersResultFlow.emit(getFiltersFromNetwork())
        }
    }

    private suspend fun getFiltersFromNetwork(): Result<SearchFilter> {
        // Study level and contract duration ids are read from the network fields study_level and
        // contract_duration, and every count starts as null until mergeResults fills it in.
        val result = dataSource.getFilters().mapSuccess {
            SearchFilter(
                torvaVo = it.torvaVo.map { r -> r.toPositionCategory() },
                companyCategories = it.companyCategories.map { r -> r.toCompanyCategory() },
                companyBusinessTypes = it.companyBusinessTypes.map { r ->
                    CompanyBusinessType(key = r.key, name = r.name, filterResult = null)
                },
                contractTypes = it.contractTypes.map { r -> r.toContractFilter() },
                availableLanguages = it.availableLanguages.map { r ->
                    AvailableLanguage(code = r.code, name = r.name)
                },
                locations = it.locations,
                studyLevels = it.availableStudyLevels.map { r ->
                    AvailableStudyLevel(
                        id = r.study_level,
                        name = r.name,
                        filterResult = null
                    )
                },
                contractDurations = it.contractDurations.map { r ->
                    ContractDuration(
                        contractDuration = r.contract_duration,
                        name = r.name,
                        filterResult = null
                    )
                }
            )
        }
        // Only a success is cached and published here; a failure is just returned to the caller.
        if (result is Result.Success) {
            cachedFilters = result.data
            filtersResultFlow.value = result
        }
        return result
    }

    override fun observeSearchState(): Flow<SelectedFilters> {
        // Read-only view: new collectors get the current state at once, and a value equal to the
        // current one is not emitted again.
        return filterStateFlow.asStateFlow()
    }

    override fun observeResults(): Flow<Result<SearchFilter>?> {
        // Emits null until the first load attempt completes, then the latest published result.
        return filtersResultFlow.asStateFlow()
    }
}
