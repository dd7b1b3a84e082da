/*
 * Builds job-search requests and sends them through SearchService, with each call wrapped in
 * getMobileApiResult from BaseDataSource. getSearchAds copies the selected filters and the
 * caller's ids and flags into one SearchAdRequest with a fixed page size. getFilters and
 * getSavedJobs send an empty body instead. The service is injected, and the class keeps no state
 * between calls.
 */
package app.search.repository

import app.network.BaseDataSource
import com.zenterel.core.entities.EmptyJson
import com.zenterel.core.entities.job.SearchAdRequest
import search.filter.SelectedFiltersRequest

class SearchRemoteDataSource(
    private val service: SearchService,
) : BaseDataSource() {

    suspend fun getSearchAds(
        query: String,
        page: String?,
        filters: SelectedFiltersRequest,
        studentId: String,
        partenairesId: List<String>,
        placeAppliedWithJT: Boolean,
        privateJob: Boolean,
        partnersOnly: Boolean,
    ) = getMobileApiResult {

        // page goes into page_token unchanged, so a null page is sent as a null token. school_ids
        // always carries partenairesId, but partner_school_ids carries it only when partnersOnly
        // is true. For example, ids [a, b] with partnersOnly false give school_ids [a, b] and an
        // empty partner_school_ids.
        val searchAdRequest = SearchAdRequest(
            query = query,
            page_size = SEARCH_PAGE_LOAD_SIZE,
            page_token = page,
            contract_types = filters.contractTypes,
            position_categories = filters.torvaVo,
            locations = filters.locations,
            company_sectors = filters.companySectors,
            company_business_types = filters.companyBusinessTypes,
            start_dates = filters.startDates,
            work_experience_codes = filters.workExperienceCodes,
            locales = filters.locales,
            contract_durations = filters.contractDurations,
            school_ids = partenairesId,
            tags = filters.tags,
            excluded_countries = filters.excludedCountries,
            remote_types = filters.remoteTypes,
            curriculum_ids = filters.curriculumIds,
            student_school_id = studentId,
            appliable_on_the_platform = placeAppliedWithJT,
            is_private = privateJob,
            partner_school_ids = if (partnersOnly) partenairesId else emptyList(),
            sort = filters.sort,
            study_levels = filters.studyLevels,
        )

        service.searchJobAd(searchAdRequest)
    }

    suspend fun getFilters() = getMobileApiResult { service.getJobSearchFilters(EmptyJson()) }

    suspend fun getSavedJobs() = getMobileApiResult { service.listSavedActiveJobAdsIds(EmptyJson()) }

    companion object {
        /**
         * This one fixed size is used for every search request, so changing it changes how many
         * ads each page asks for.
         */
        private const val SEARCH_PAGE_LOAD_SIZE = 10
    }
}
