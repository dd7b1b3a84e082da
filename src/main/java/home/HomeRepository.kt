/*
 * Turns the remote data source's responses for job ads, shortlists, saved and applied posts and
 * company pages into app models. Each repository method calls HomeRemoteDataSource and passes the
 * returned Result through map with one of the stateless mapper objects declared below. The mappers
 * fill defaults for missing fields and log and replace enum names they do not recognise. saveJobAd
 * and dismissJobAd also update the StatusStore object's saved-job set, and only after the call
 * succeeds.
 */
package home

import app.api.Result
import app.company.CompanyAdditionalDetails
import app.company.CompanyInsights
import app.company.CompanyPageLevel
import app.jobs.AdFeedPage
import app.jobs.AppliedPosts
import app.jobs.JobAd
import app.jobs.JobAdDetailed
import app.jobs.JobAdPage
import app.jobs.PageToken
import app.jobs.ShortlistStatus as PostStatus
import app.jobs.RecoInfo
import app.jobs.ShortlistDetailed
import logging.Logger
import mapping.ResponseMappers
import status.StatusStore
import extensions.hasValue as isNotNullOrEmpty
import app.util.mapSuccess as map
import util.toShortListModel
import com.zenterel.core.entities.company.CompanyInsightsResponse
import com.zenterel.core.entities.company.GetCompanyResponse
import com.zenterel.core.entities.job.AppliedPostsResponse
import com.zenterel.core.entities.job.JobOfferDetailedResponse
import com.zenterel.core.entities.job.JobStatus
import com.zenterel.core.entities.job.LatestJobAdResponse
import com.zenterel.core.entities.job.ParseUrlResponse
import com.zenterel.core.entities.job.ShortlistDetailedResponse
import java.util.Locale

class HomeRepository(private val dataSource: HomeRemoteDataSource) {
    /**
     * StatusStore is an object, so every HomeRepository instance edits the same saved-job state.
     */
    private val store = StatusStore

    suspend fun getJobAd(id: String): Result<JobAdDetailed> {
        val result = dataSource.getJobAd(id).map(JobOfferMapper)
        // A successful response without a job ad is reported as not found
        return if (result is Result.Success<*> && result.data == null) {
            Result.Failure(404, "No job found")
        } else {
            // NonNullJobOffer asserts non-null, so it is only reached after the null-data case
            // above has become a 404 failure; without that check, a response lacking job_ad would
            // throw NullPointerException here.
            result.map(NonNullJobOffer)
        }
    }

    /**
     * isSaved is passed to every mapped ad, and nextPageToken is carried into the page so the
     * caller can request the next one.
     */
    suspend fun getSavedJobListAd(id: String, isSaved: Boolean) =
        dataSource.getSavedJobAds(id).map { result ->
            JobAdPage(
                jobList = result.jobAds.map {
                    ResponseMappers.toJobAd(it, isSaved)
                }.toMutableList(),
                token = result.nextPageToken
            )
        }

    /**
     * Job ads and shortlists whose id fails the hasValue check are dropped, so a feed of three ads
     * with one such id yields two. A missing reco_info leaves recoInfo null, and a missing test
     * group or version becomes an empty string.
     */
    suspend fun getAdFeed(
        token: String,
        isSaved: Boolean
    ) = dataSource.getAdFeed(token).map { result ->
        AdFeedPage(
            jobList = result.job_ads
                .filter { it.id.isNotNullOrEmpty() }
                .map { ResponseMappers.toJobAd(it, isSaved) }
                .toList(),
            shortlists = result.shortlists
                .filter { it.id.isNotNullOrEmpty() }
                .map(::toShortListModel)
                .toList(),
            nextPageToken = result.next_page_token,
            recoInfo = result.reco_info?.let {
                RecoInfo(
                    hasFallback = it.hasFallback,
                    testGroup = it.testGroup ?: "",
                    version = it.recoVersion ?: ""
                )
            }
        )
    }

    suspend fun getShortlistAd(id: String) =
        dataSource.getShortlistAd(id).map(ShortlistDetailedMapper)

    /**
     * Every ad from the latest-ads response is mapped with isSaved set to true.
     */
    suspend fun getIxriTix() =
        dataSource.getLatestJobAds().map(IxriTixMapper)

    /**
     * apply returns the data source's Result unchanged; the id is removed from the local saved set
     * only on success, and nothing happens if that set is null.
     */
    suspend fun dismissJobAd(jobAdId: String): Result<Void?> =
        dataSource.dismissJobAd(jobAdId).apply {
            if (this is Result.Success) {
                store.savedJobAds?.remove(jobAdId)
            }
        }

    /**
     * On success the id joins the saved set and addUnseenSavedJob is called; on failure the store
     * is left as it was.
     */
    suspend fun saveJobAd(jobAdId: String): Result<Void?> =
        dataSource.saveJobAd(jobAdId).apply {
            if (this is Result.Success) {
                store.savedJobAds?.add(jobAdId)
                store.addUnseenSavedJob()
            }
        }

    /**
     * Shortlist accept and reject results are returned without mapping.
     */
    suspend fun acceptShortlist(shortlistId: String) = dataSource.acceptShortlist(shortlistId)

    suspend fun rejectShortlist(shortlistId: String) = dataSource.rejectShortlist(shortlistId)

    /**
     * Filters are forwarded by position, so their order here must match the data source's
     * parameter order; omitted filters are passed as null.
     */
    suspend fun fetchWithFilters(
        searchTerm: String,
        cityId: String? = null,
        region: String? = null,
        countryCode: String? = null
    ) = dataSource.fetchWithFilters(
        searchTerm,
        cityId,
        region,
        countryCode
    )

    suspend fun appliedPosts(token: String?) =
        dataSource.appliedPosts(token).map(AppliedPostsMapper)

    /**
     * A response without jobAdId yields a PageToken holding an empty string.
     */
    suspend fun parseUrl(url: String) = dataSource.parseUrl(url)
        .map(ParseUrlMapper)

    suspend fun getCompanyDetails(id: String) =
        dataSource.getCompanyDetails(id).map(CompanyDetailsMapper)

    suspend fun getCompanyInsights(id: String) =
        dataSource.getCompanyInsights(id).map(CompanyInsightsMapper)

    companion object {
        // Matching is exact and case-sensitive, so "STATUS_APPLIED" gives APPLY while
        // "status_applied", null or any other text gives NONE.
        fun shortlistStatus(status: String?): PostStatus = when (status) {
            "STATUS_SAVED" -> PostStatus.SAVE
            "STATUS_APPLIED" -> PostStatus.APPLY
            "STATUS_DISMISSED" -> PostStatus.DISMISS
            else -> PostStatus.NONE
        }
    }
}

/**
 * Returns null when the response has no job_ad. Arguments are positional and must follow
 * JobAdDetailed's constructor order. A missing start date becomes "ASAP", jt_offer_page is kept
 * only if it passes the hasValue check, and the 48-hour flag is computed from first_activated_at.
 */
object JobOfferMapper : (JobOfferDetailedResponse) -> JobAdDetailed? {
    override fun invoke(response: JobOfferDetailedResponse): JobAdDetailed? =
        response.job_ad?.run {
            JobAdDetailed(
                company_name,
                contract_duration,
                contract_type,
                remote_type,
                first_activated_at,
                location_info,
                offer_url,
                jt_offer_page.takeIf { it.isNotNullOrEmpty() },
                private_offer ?: false,
                start_date ?: "ASAP",
                title,
                id,
                description,
                position_category,
                employment_type ?: "",
                company_url ?: "",
                company_business_type ?: "",
                company_logo ?: "",
                work_experience,
                fast_apply,
                company_id,
                ResponseMappers.isWithin48Hours(first_activated_at),
                matched_criteria ?: listOf(),
                ResponseMappers.toApplyType(apply_type),
                ResponseMappers.toApplyFormat(apply_format),
                runCatching { enumValueOf<JobStatus>(status) }.getOrElse {
                    // enumValueOf throws for any name that is not an exact constant, so an unknown
                    // status is logged and mapped to STATUS_UNSPECIFIED rather than failing the
                    // whole ad.
                    Logger.e(it, "unknown status : $status")
                    JobStatus.STATUS_UNSPECIFIED
                },
                is_archived,
                is_partner,
                null
            )
        }
}

/**
 * Throws NullPointerException on null input, so it must only be applied where null has already
 * been excluded.
 */
object NonNullJobOffer : (JobAdDetailed?) -> JobAdDetailed {
    override fun invoke(jobAd: JobAdDetailed?) = jobAd!!
}

object ShortlistDetailedMapper : (ShortlistDetailedResponse) -> ShortlistDetailed {
    override fun invoke(response: ShortlistDetailedResponse): ShortlistDetailed {
        return response.shortlist.run {
            // Positional arguments follow ShortlistDetailed's constructor order; a missing
            // contract duration becomes 0, missing strings become empty, and the status text goes
            // through shortlistStatus.
            ShortlistDetailed(
                application_deadline,
                candidate_count,
                company_business_type ?: "",
                remote_type,
                company_logo ?: "",
                company_name,
                company_url ?: "",
                contract_duration ?: 0,
                contract_type,
                employment_type ?: "",
                first_activated_at ?: "",
                id,
                location_info,
                offer_url,
                position_category,
                private_offer ?: false,
                start_date ?: "",
                title,
                work_experience,
                description,
                HomeRepository.shortlistStatus(status),
                state_update_time,
                company_id
            )
        }
    }
}

object IxriTixMapper : (LatestJobAdResponse) -> List<JobAd> {
    override fun invoke(response: LatestJobAdResponse) =
        response.job_ads.map { ResponseMappers.toJobAd(it, true) }
}

/**
 * As in IxriTixMapper, every applied job ad is marked saved, and the page token is passed through
 * for paging.
 */
object AppliedPostsMapper : (AppliedPostsResponse) -> AppliedPosts {
    override fun invoke(response: AppliedPostsResponse) =
        AppliedPosts(
            response.job_ads.map { ResponseMappers.toJobAd(it, true) },
            response.shortlists.map(::toShortListModel),
            response.next_page_token
        )
}

object ParseUrlMapper : (ParseUrlResponse) -> PageToken {
    override fun invoke(response: ParseUrlResponse): PageToken =
        PageToken(response.jobAdId ?: "")
}

object CompanyDetailsMapper : (GetCompanyResponse) -> CompanyAdditionalDetails {
    override fun invoke(response: GetCompanyResponse): CompanyAdditionalDetails =
        response.company.run {
            // The value is uppercased with Locale.ROOT so that matching does not depend on the
            // device locale. A name still not matching a constant is logged and yields null,
            // which, like a missing value, falls back to NONE.
            val level: CompanyPageLevel = company_page_level?.let {
                runCatching { enumValueOf<CompanyPageLevel>(it.uppercase(Locale.ROOT)) }
                    .onFailure { Logger.e(it, "unknown value : $company_page_level") }
                    .getOrNull()
            } ?: CompanyPageLevel.NONE

            CompanyAdditionalDetails(
                companyPageLevel = level,
                description = description,
                employeeCount = employee_count,
                eventCount = event_count,
                followed = followed ?: false,
                internationalPresenceCount = international_presence_count,
                jobAdCount = job_ad_count,
                jobsUri = jobs_uri,
                mainCategory = main_category,
                name = name,
                newsCount = news_count,
                newsUri = news_uri,
                permalink = permalink,
                schoolPartner = school_partner,
                businessType = business_type,
                companyUrl = uri
            )
        }
}

object CompanyInsightsMapper : (CompanyInsightsResponse) -> CompanyInsights? {
    override fun invoke(response: CompanyInsightsResponse) =
        if (response.totalInsights != null && response.insightsUrl != null) {
            CompanyInsights(
                response.totalInsights,
                response.insightsUrl
            )
        } else {
            null
        }
}
