/*
 * Loads one shortlist's details by wrapping the id in ShortListDetailedRequest and calling
 * getShortlist, which is sent without the vendor Content-Type header.
 */
package home

import com.zenterel.core.entities.job.ShortListDetailedRequest
import com.zenterel.core.entities.job.ShortlistDetailedResponse
import retrofit2.Response as y

class ShortlistAdCoroutine(
    private val dataSource: HomeRemoteDataSource,
    private val param: String
) {
    suspend operator fun invoke(): y<ShortlistDetailedResponse> {
        return dataSource.service.getShortlist(ShortListDetailedRequest(param))
    }
}
