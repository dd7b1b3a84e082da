/*
 * Subscribes to the jobs newsletter through the service, sending an EmptyJson body.
 */
package profile

import com.zenterel.core.entities.EmptyJson

class SubscribeJobsNewsletterCall(
    private val repository: ProfileRemoteDataSource
) {
    suspend operator fun invoke() = repository.service.subscribeJobsNewsletter(EmptyJson())
}
