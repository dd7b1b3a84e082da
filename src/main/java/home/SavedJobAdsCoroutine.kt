/*
 * Fetches a page of saved job ads; the string, a token from HomeRemoteDataSource, is wrapped in
 * JobAdRequestPaged for ListSavedJobAds.
 */
package home

import com.zenterel.core.entities.job.JobAdRequestPaged
import com.zenterel.core.entities.job.JobAdResponse
import retrofit2.Response as y

class SavedJobAdsCoroutine(
    private val dataSource: HomeRemoteDataSource,
    private val param: String
) {
    suspend operator fun invoke(): y<JobAdResponse> {
        return dataSource.service.listSavedJobAds(JobAdRequestPaged(param))
    }
}
