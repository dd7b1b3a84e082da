/*
 * Lists applied posts by wrapping the string in AppliedPostRequest; the service's retrofit
 * Response, with its status and body, goes straight back to the caller.
 */
package home

import com.zenterel.core.entities.job.AppliedPostRequest
import com.zenterel.core.entities.job.AppliedPostsResponse
import retrofit2.Response as y

class AppliedPostsCoroutine(
    private val dataSource: HomeRemoteDataSource,
    private val param: String
) {
    suspend operator fun invoke(): y<AppliedPostsResponse> {
        return dataSource.service.listAppliedPosts(AppliedPostRequest(param))
    }
}
