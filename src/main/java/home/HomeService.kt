/*
 * Declares the retrofit endpoints used by HomeRemoteDataSource. Every method is a suspend POST
 * (aliased o_2) whose single @Body (aliased a_2) is one request object. Each method returns a
 * retrofit Response, so HTTP error statuses come back as a value rather than as an exception.
 * Paths join one of two service prefixes, version 1 or version 2, with a method name. Most methods
 * also send a vendor Content-Type header.
 */
package home

import com.zenterel.core.entities.EmptyJson
import com.zenterel.core.entities.company.CompanyInsightsResponse
import com.zenterel.core.entities.company.GetCompanyInsightsRequest
import com.zenterel.core.entities.company.GetCompanyRequest
import com.zenterel.core.entities.company.GetCompanyResponse
import com.zenterel.core.entities.job.AdFeedPageResponse
import com.zenterel.core.entities.job.AdFeedRequestPaged
import com.zenterel.core.entities.job.AppliedPostRequest
import com.zenterel.core.entities.job.AppliedPostsResponse
import com.zenterel.core.entities.job.FastApplyRequest
import com.zenterel.core.entities.job.JobAdRequestPaged
import com.zenterel.core.entities.job.JobAdResponse
import com.zenterel.core.entities.job.JobOfferDetailedRequest
import com.zenterel.core.entities.job.JobOfferDetailedResponse
import com.zenterel.core.entities.job.LatestJobAdResponse
import com.zenterel.core.entities.job.ParseUrlRequest
import com.zenterel.core.entities.job.ParseUrlResponse
import com.zenterel.core.entities.job.ShortListDetailedRequest
import com.zenterel.core.entities.job.ShortlistAnswerRequest
import com.zenterel.core.entities.job.ShortlistDetailedResponse
import retrofit2.Response as y
import retrofit2.http.Body as a_2
import retrofit2.http.Headers as k_2
import retrofit2.http.POST as o_2

private const val CONTENT_TYPE = "Content-Type: application/vnd.zenterel.v1+jsonpb"
/**
 * Version 2 service path. A method name is appended after "/", so GetCompany becomes
 * zenterel.mobile.v2/MobileService/GetCompany.
 */
private const val AAPI_PREFIX = "zenterel.mobile.v2/MobileService"
/**
 * Version 1 counterpart of AAPI_PREFIX; the shortlist, job ad, saved ads, ad feed and dismiss
 * endpoints use it.
 */
private const val APIV1_PREFIX = "zenterel.mobile.v1/MobileService"

interface HomeService {

    @k_2(CONTENT_TYPE)
    @o_2("$AAPI_PREFIX/GetCompany")
    suspend fun getCompany(@a_2 data: GetCompanyRequest): y<GetCompanyResponse>

    @k_2(CONTENT_TYPE)
    @o_2("$AAPI_PREFIX/GetInsightsInfos")
    suspend fun getCompanyInsights(@a_2 data: GetCompanyInsightsRequest): y<CompanyInsightsResponse>

    @o_2("$APIV1_PREFIX/GetShortlist")
    suspend fun getShortlist(@a_2 shortlistID: ShortListDetailedRequest): y<ShortlistDetailedResponse>

    @k_2(CONTENT_TYPE)
    @o_2("$AAPI_PREFIX/ParseUrl")
    suspend fun parseUrl(@a_2 data: ParseUrlRequest): y<ParseUrlResponse>

    /**
     * HomeRemoteDataSource passes fileName, fileContent and coverLetter as nullable values, so
     * FastApplyRequest accepts nulls for them.
     */
    @k_2(CONTENT_TYPE)
    @o_2("$AAPI_PREFIX/FastApply")
    suspend fun fastApply(@a_2 data: FastApplyRequest): y<Void?>

    @k_2(CONTENT_TYPE)
    @o_2("$APIV1_PREFIX/AcceptShortlist")
    suspend fun acceptShortlist(@a_2 data: ShortlistAnswerRequest): y<Void?>

    @k_2(CONTENT_TYPE)
    @o_2("$AAPI_PREFIX/ListAppliedPosts")
    suspend fun listAppliedPosts(@a_2 data: AppliedPostRequest): y<AppliedPostsResponse>

    @o_2("$APIV1_PREFIX/GetJobAd")
    suspend fun getJobAd(@a_2 jobAdId: JobOfferDetailedRequest): y<JobOfferDetailedResponse>

    @o_2("$APIV1_PREFIX/SaveJobAd")
    suspend fun saveJobAd(@a_2 jobAdId: JobOfferDetailedRequest): y<Void?>

    @k_2(CONTENT_TYPE)
    @o_2("$APIV1_PREFIX/RejectShortlist")
    suspend fun rejectShortlist(@a_2 data: ShortlistAnswerRequest): y<Void?>

    /**
     * Takes no parameters from the caller; an EmptyJson instance is sent as the body.
     */
    @k_2(CONTENT_TYPE)
    @o_2("$AAPI_PREFIX/ListJobAlertPosts")
    suspend fun listJobAlertPosts(@a_2 body: EmptyJson): y<LatestJobAdResponse>

    @k_2(CONTENT_TYPE)
    @o_2("$APIV1_PREFIX/ListSavedJobAds")
    suspend fun listSavedJobAds(@a_2 data: JobAdRequestPaged): y<JobAdResponse>

    @k_2(CONTENT_TYPE)
    @o_2("$APIV1_PREFIX/GetAdFeed")
    suspend fun getAdFeed(@a_2 data: AdFeedRequestPaged): y<AdFeedPageResponse>

    @o_2("$APIV1_PREFIX/DismissJobAd")
    suspend fun dismissJobAd(@a_2 jobAdId: JobOfferDetailedRequest): y<Void?>

}
