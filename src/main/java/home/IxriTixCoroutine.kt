/*
 * Fetches the latest job alert posts; no parameter is needed, so only the data source is captured.
 */
package home

import com.zenterel.core.entities.EmptyJson
import com.zenterel.core.entities.job.LatestJobAdResponse
import retrofit2.Response as y

class IxriTixCoroutine(
    private val dataSource: HomeRemoteDataSource,
) {
    suspend operator fun invoke(): y<LatestJobAdResponse> {
        return dataSource.service.listJobAlertPosts(EmptyJson())
    }
}
