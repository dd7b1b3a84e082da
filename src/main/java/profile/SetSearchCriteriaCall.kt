/*
 * Forwards the caller's SearchCriteriaRequest unchanged to the service's setSearchCriteria, so
 * every invoke resends the same request.
 */
package profile

import com.zenterel.core.entities.profile.SearchCriteriaRequest

class SetSearchCriteriaCall(
    private val repository: ProfileRemoteDataSource,
    private val request: SearchCriteriaRequest
) {
    suspend operator fun invoke() = repository.service.setSearchCriteria(request)
}
