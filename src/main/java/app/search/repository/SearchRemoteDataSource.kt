package app.search.repository

import app.network.BaseDataSource
import com.zenterel.core.entities.EmptyJson
import com.zenterel.core.entities.job.SearchAdRequest
import search.filter.SelectedFiltersRequest

class SearchRemoteDataSource(
    private val service: SearchService,
) : BaseDataSource() {

    /**
     * Builds one page of results; the result is wrapped by getMobileApiResult rather than returned
     * raw.
     */
    suspend fun getSearchAds(
        query: String,
        page: String,
        filters: SelectedFiltersRequest,
        studentId: String,
        partenairesId: List<String>,
        placeAppliedWithJT: Boolean,
        privateJob: Boolean,
        partnersOnly: Boolean,
    ) = getMobileApiResult {

        // Page size is fixed at 10. Partner ids are always sent as `partenaire`; `partnerJobOnly`
        // gets the same list only when partnersOnly is true, otherwise an empty list.
        val searchAdRequest = SearchAdRequest(
            query = query,
            nb = SEARCH_PAGE_LOAD_SIZE,
            page = page,
            contractType = filters.contractTypes,
            positionCategory = filters.torvaVo,
            locations = filters.locations,
            companySector = filters.companySectors,
            companyBusinessType = filters.companyBusinessTypes,
            startDate = filters.startDates,
            workExperienceCodes = filters.workExperienceCodes,
            locale = filters.locales,
            contractDurationType = filters.contractDurations,
            partenaire = partenairesId,
            tags = filters.tags,
            excludedCountries = filters.excludedCountries,
            remoteType = filters.remoteTypes,
            curriculum = filters.curriculumIds,
            currentUser = studentId,
            appliableOnThePlatform = placeAppliedWithJT,
            isPrivate = privateJob,
            partnerJobOnly = if (partnersOnly) partenairesId else emptyList(),
            sort = filters.sort,
            studyLevels = filters.studyLevels,
        )

        service.searchJobAd(searchAdRequest)
    }

    suspend fun getFilters() = getMobileApiResult { service.getJobSearchFilters(EmptyJson()) }

    suspend fun getSavedJobs() = getMobileApiResult { service.listSavedActiveJobAdsIds(EmptyJson()) }

    companion object {
        private const val SEARCH_PAGE_LOAD_SIZE = 10
    }
}
