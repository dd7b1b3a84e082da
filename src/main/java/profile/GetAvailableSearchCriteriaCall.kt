/*
 * Fetches the available search criteria from the service, sending an EmptyJson body.
 */
package profile

import com.zenterel.core.entities.EmptyJson

class GetAvailableSearchCriteriaCall(
    private val repository: ProfileRemoteDataSource
) {
    suspend operator fun invoke() = repository.service.getAvailableSearchCriteria(EmptyJson())
}
