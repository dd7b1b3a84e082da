/*
 * Exposes remote calls as suspend functions, each running one HomeService request inside a
 * BaseDataSource wrapper. Calls that return a typed body go through getMobileApiResult, and calls
 * whose Response is Void? go through getEmptyMobileApiResult. Some calls build the request through
 * a small invoke class that reads service back from this instance. Others call service directly,
 * and both routes reach the same endpoints.
 */
package home

import app.network.BaseDataSource
import com.zenterel.core.entities.job.AppliedPostRequest
import com.zenterel.core.entities.job.FastApplyRequest
import com.zenterel.core.entities.job.JobOfferDetailedRequest
import com.zenterel.core.entities.job.ShortlistAnswerRequest

/**
 * service must stay visible, because the invoke classes reach their endpoints through
 * dataSource.service.
 */
class HomeRemoteDataSource(val service: HomeService) : BaseDataSource() {
    /**
     * Each invoke class is built and called at once inside the lambda, so no request is sent until
     * the wrapper invokes that lambda.
     */
    suspend fun getJobAd(id: String) = getMobileApiResult { JobAdCoroutine(this, id)() }
    suspend fun getSavedJobAds(token: String) = getMobileApiResult { SavedJobAdsCoroutine(this, token)() }
    suspend fun getAdFeed(token: String) = getMobileApiResult { AdFeedCoroutine(this, token)() }
    suspend fun getShortlistAd(id: String) = getMobileApiResult { ShortlistAdCoroutine(this, id)() }
    suspend fun getLatestJobAds() = getMobileApiResult { IxriTixCoroutine(this)() }
    suspend fun dismissJobAd(id: String) = getEmptyMobileApiResult { DismissJobAdCoroutine(this, id)() }
    suspend fun saveJobAd(id: String) = getEmptyMobileApiResult { service.saveJobAd(JobOfferDetailedRequest(id)) }
    suspend fun acceptShortlist(id: String) = getEmptyMobileApiResult { AcceptShortlistCoroutine(this, id)() }
    suspend fun rejectShortlist(id: String) = getEmptyMobileApiResult { service.rejectShortlist(ShortlistAnswerRequest(id)) }
    /**
     * Unlike the other calls, the token here may be null, and it goes straight into
     * AppliedPostRequest without an invoke class.
     */
    suspend fun appliedPosts(token: String?) = getMobileApiResult { service.listAppliedPosts(AppliedPostRequest(token)) }
    suspend fun parseUrl(url: String) = getMobileApiResult { ParseUrlCoroutine(this, url)() }
    suspend fun getCompanyDetails(id: String) = getMobileApiResult { CompanyDetailsCoroutine(this, id)() }
    suspend fun getCompanyInsights(companyName: String) = getMobileApiResult { CompanyInsightsCoroutine(this, companyName)() }

    /** The in-app application (FastApply): the job, and optionally a résumé file and a cover letter. */
    suspend fun fetchWithFilters(jobAdId: String, fileName: String?, fileContent: String?, coverLetter: String?) =
        getEmptyMobileApiResult { service.fastApply(FastApplyRequest(jobAdId, fileName, fileContent, coverLetter)) }

    companion object
}
