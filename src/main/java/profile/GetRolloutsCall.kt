/*
 * Fetches rollouts through the service's getRollout, sending an EmptyJson body.
 */
package profile

import com.zenterel.core.entities.EmptyJson

class GetRolloutsCall(
    private val repository: ProfileRemoteDataSource
) {
    suspend operator fun invoke() = repository.service.getRollout(EmptyJson())
}
