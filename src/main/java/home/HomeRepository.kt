package home

import app.api.Result
import company.CompanyAdditionalDetails
import company.CompanyInsights
import app.company.CompanyPageLevel
import app.jobs.AdFeedPage
import app.jobs.AppliedPosts
import app.jobs.JobAd
import app.jobs.JobAdDetailed
import app.jobs.JobAdPage
import app.jobs.PageToken
import jobs.PostStatus
import app.jobs.RecoInfo
import app.jobs.ShortlistDetailed
import logging.Logger
import mapping.ResponseMappers
import status.StatusStore
import text.isNotNullOrEmpty
import app.util.CommonHelper
import util.map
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
    private val store = StatusStore

    suspend fun getJobAd(id: String): Result<JobAdDetailed> {
        val result = dataSource.getJobAd(id).map(JobOfferMapper)
        // A successful response without a job ad is reported as not found
        return if (result is Result.Success && result.data == null) {
            Result.Error(404, "No job found")
        } else {
            // Only a success with non-null data or a non-success reaches this point, so the !! in
            // NonNullJobOffer is never hit with null success data.
            result.map(NonNullJobOffer)
        }
    }

    suspend fun getSavedJobListAd(id: String, isSaved: Boolean) =
        dataSource.getSavedJobAds(id).map { result ->
            JobAdPage(
                jobAds = result.jobAds.map {
                    // The same isSaved value is applied to every ad on the page.
                    ResponseMappers.toJobAd(it, isSaved)
                }.toMutableList(),
                nextPageToken = result.nextPageToken
            )
        }

    suspend fun getAdFeed(
        token: String,
        isSaved: Boolean
    ) = dataSource.getAdFeed(token).map { result ->
        AdFeedPage(
            jobAds = result.jobAds
                .filter { it.jobId.isNotNullOrEmpty() }
                .map { ResponseMappers.toJobAd(it, isSaved) }
                .toList(),
            shortlists = result.shortlists
                .filter { it.responseId.isNotNullOrEmpty() }
                .map(::toShortListModel)
                .toList(),
            nextPageToken = result.nextPageToken,
            recoInfo = result.recoInfo?.let {
                RecoInfo(
                    hasFallback = it.hasFallback,
                    testGroup = it.testGroup ?: "",
                    recoVersion = it.recoVersion ?: ""
                )
            }
        )
    }

    suspend fun getShortlistAd(id: String) =
        dataSource.getShortlistAd(id).map(ShortlistDetailedMapper)

    suspend fun getIxriTix() =
        dataSource.getLatestJobAds().map(IxriTixMapper)

    suspend fun dismissJobAd(jobAdId: String): Result<Void> =
        dataSource.dismissJobAd(jobAdId).apply {
            if (this is Result.Success) {
                // The local saved set changes only after the server call succeeds; if the set is
                // null, nothing is recorded.
                store.savedJobAds?.remove(jobAdId)
            }
        }

    suspend fun saveJobAd(jobAdId: String): Result<Void> =
        dataSource.saveJobAd(jobAdId).apply {
            if (this is Result.Success) {
                // Recorded only on success, so a failed save leaves the local set unchanged.
                store.savedJobAds?.add(jobAdId)
            }
        }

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

    suspend fun parseUrl(url: String) = dataSource.parseUrl(url)
        .map(ParseUrlMapper)

    suspend fun getCompanyDetails(id: String) =
        dataSource.getCompanyDetails(id).map(CompanyDetailsMapper)

    suspend fun getCompanyInsights(id: String) =
        dataSource.getCompanyInsights(id).map(CompanyInsightsMapper)

    companion object {
        // Null or any unlisted status maps to NONE.
        fun shortlistStatus(status: String?): PostStatus = when (status) {
            "STATUS_SAVED" -> PostStatus.SAVE
            "STATUS_APPLIED" -> PostStatus.APPLY
            "STATUS_DISMISSED" -> PostStatus.DISMISS
            else -> PostStatus.NONE
        }
    }
}

object JobOfferMapper : (JobOfferDetailedResponse) -> JobAdDetailed? {
    override fun invoke(response: JobOfferDetailedResponse): JobAdDetailed? =
        response.jobAd?.run {
            JobAdDetailed(
                companyName,
                contractDuration,
                contractType,
                remoteType,
                firstActivatedAt,
                locationInfo,
                offerUrl,
                jtOfferPage.takeIf { it.isNotNullOrEmpty() },
                privateOffer ?: false,
                startDate ?: "ASAP",
                title,
                jobAdId,
                description,
                positionCategory,
                employmentType ?: "",
                companyUrl ?: "",
                companyBusinessType ?: "",
                companyLogo ?: "",
                workExperience,
                fastApply,
                companyId,
                CommonHelper.isWithin48Hours(firstActivatedAt),
                matchedCriteria ?: listOf(),
                ResponseMappers.toApplyType(applyType),
                ResponseMappers.toApplyFormat(applyFormat),
                runCatching { enumValueOf<JobStatus>(status) }.getOrElse {
                    Logger.e(it, "unknown status : $status")
                    JobStatus.STATUS_UNSPECIFIED
                },
                isArchived,
                isPartner,
                null
            )
        }
}

object NonNullJobOffer : (JobAdDetailed?) -> JobAdDetailed {
    /**
     * Throws NullPointerException on null, so callers must rule out a null ad first, as getJobAd
     * does.
     */
    override fun invoke(jobAd: JobAdDetailed?) = jobAd!!
}

object ShortlistDetailedMapper : (ShortlistDetailedResponse) -> ShortlistDetailed {
    override fun invoke(response: ShortlistDetailedResponse): ShortlistDetailed {
        return response.shortlist.run {
            ShortlistDetailed(
                applicationDeadline,
                candidateCount,
                companyBusinessType ?: "",
                remoteType,
                companyLogo ?: "",
                companyName,
                companyUrl ?: "",
                contractDuration ?: 0,
                contractType,
                employmentType ?: "",
                firstActivatedAt ?: "",
                id,
                locationInfo,
                offerUrl,
                positionCategory,
                privateOffer ?: false,
                startDate ?: "",
                title,
                workExperience,
                description,
                HomeRepository.shortlistStatus(status),
                stateUpdateTime,
                companyId
            )
        }
    }
}

object IxriTixMapper : (LatestJobAdResponse) -> List<JobAd> {
    /**
     * Every ad in this list is mapped with the saved flag set to true.
     */
    override fun invoke(response: LatestJobAdResponse) =
        response.jobAds.map { ResponseMappers.toJobAd(it, true) }
}

object AppliedPostsMapper : (AppliedPostsResponse) -> AppliedPosts {
    override fun invoke(response: AppliedPostsResponse) =
        AppliedPosts(
            response.jobAds.map { ResponseMappers.toJobAd(it, true) },
            response.shortlists.map(::toShortListModel),
            response.nextPageToken
        )
}

object ParseUrlMapper : (ParseUrlResponse) -> PageToken {
    override fun invoke(response: ParseUrlResponse): PageToken =
        PageToken(response.jobAdId ?: "")
}

object CompanyDetailsMapper : (GetCompanyResponse) -> CompanyAdditionalDetails {
    override fun invoke(response: GetCompanyResponse): CompanyAdditionalDetails =
        response.company.run {
            val level: CompanyPageLevel = companyPageLevel?.let {
                // Uppercasing with Locale.ROOT keeps the enum match independent of the device
                // locale; a null or unmatched value falls back to NONE.
                runCatching { enumValueOf<CompanyPageLevel>(it.uppercase(Locale.ROOT)) }
                    .onFailure { Logger.e(it, "unknown value : $companyPageLevel") }
                    .getOrNull()
            } ?: CompanyPageLevel.NONE

            CompanyAdditionalDetails(
                companyPageLevel = level,
                description = description,
                employeeCount = employeeCount,
                eventCount = eventCount,
                followed = followed ?: false,
                internationalPresenceCount = isInternationalPresenceCount,
                jobAdCount = jobAdCount,
                jobsUri = jobsUri,
                mainCategory = mainCategory,
                name = name,
                newsCount = newsCount,
                newsUri = newsUri,
                permalink = permalink,
                schoolPartner = schoolPartner,
                businessType = businessType,
                companyUrl = companyUrl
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
