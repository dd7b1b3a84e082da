/*
 * Loads one job ad's details by posting its id as a JobOfferDetailedRequest to the version 1
 * GetJobAd path, returning the raw Response.
 */
package home

import com.zenterel.core.entities.job.JobOfferDetailedRequest
import com.zenterel.core.entities.job.JobOfferDetailedResponse
import retrofit2.Response as y

class JobAdCoroutine(
    private val dataSource: HomeRemoteDataSource,
    private val param: String
) {
    suspend operator fun invoke(): y<JobOfferDetailedResponse> {
        return dataSource.service.getJobAd(JobOfferDetailedRequest(param))
    }
}
