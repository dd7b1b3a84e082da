/*
 * Dismisses one job ad by posting its id as a JobOfferDetailedRequest; the returned Response has
 * no body.
 */
package home

import com.zenterel.core.entities.job.JobOfferDetailedRequest
import retrofit2.Response as y

class DismissJobAdCoroutine(
    private val dataSource: HomeRemoteDataSource,
    private val param: String
) {
    suspend operator fun invoke(): y<Void?> {
        return dataSource.service.dismissJobAd(JobOfferDetailedRequest(param))
    }
}
