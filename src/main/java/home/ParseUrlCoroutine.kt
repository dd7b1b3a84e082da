/*
 * Sends a URL string to the ParseUrl endpoint wrapped in ParseUrlRequest, and returns the
 * service's Response with a ParseUrlResponse body.
 */
package home

import com.zenterel.core.entities.job.ParseUrlRequest
import com.zenterel.core.entities.job.ParseUrlResponse
import retrofit2.Response as y

class ParseUrlCoroutine(
    private val dataSource: HomeRemoteDataSource,
    private val param: String
) {
    suspend operator fun invoke(): y<ParseUrlResponse> {
        return dataSource.service.parseUrl(ParseUrlRequest(param))
    }
}
