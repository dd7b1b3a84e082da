/*
 * Posts an in-app application: the four strings go positionally into FastApplyRequest, so their
 * order must match that constructor's parameters; the Response has no body.
 */
package home

import com.zenterel.core.entities.job.FastApplyRequest
import retrofit2.Response as y

class FastApplyCoroutine(
    private val dataSource: HomeRemoteDataSource,
    private val first: String,
    private val second: String,
    private val third: String,
    private val fourth: String
) {
    suspend operator fun invoke(): y<Void?> {
        return dataSource.service.fastApply(FastApplyRequest(first, second, third, fourth))
    }
}
