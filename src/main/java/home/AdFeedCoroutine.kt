/*
 * Fetches one ad feed page: the string is wrapped in AdFeedRequestPaged and the service's retrofit
 * Response is returned unchanged.
 */
package home

import com.zenterel.core.entities.job.AdFeedPageResponse
import com.zenterel.core.entities.job.AdFeedRequestPaged
import retrofit2.Response as y

class AdFeedCoroutine(
    private val dataSource: HomeRemoteDataSource,
    private val param: String
) {
    suspend operator fun invoke(): y<AdFeedPageResponse> {
        return dataSource.service.getAdFeed(AdFeedRequestPaged(param))
    }
}
