/*
 * Unsubscribes from the jobs newsletter through the service, sending an EmptyJson body.
 */
package profile

import com.zenterel.core.entities.EmptyJson

class UnsubscribeJobsNewsletterCall(
    private val repository: ProfileRemoteDataSource
) {
    suspend operator fun invoke() = repository.service.unsubscribeJobsNewsletter(EmptyJson())
}
