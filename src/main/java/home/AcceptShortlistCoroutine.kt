/*
 * Sends an accept for one shortlist id through the data source's service; the retrofit Response
 * carries no body.
 */
package home

import com.zenterel.core.entities.job.ShortlistAnswerRequest
import retrofit2.Response as y

class AcceptShortlistCoroutine(
    private val dataSource: HomeRemoteDataSource,
    private val shortlistId: String
) {
    suspend operator fun invoke(): y<Void?> {
        return dataSource.service.acceptShortlist(ShortlistAnswerRequest(shortlistId))
    }
}
