/*
 * Forwards the caller's TalentStatusRequest unchanged to the service's setTalentStatus each time
 * it is invoked.
 */
package profile

import com.zenterel.core.entities.TalentStatusRequest

class SetTalentStatusCall(
    private val repository: ProfileRemoteDataSource,
    private val request: TalentStatusRequest
) {
    suspend operator fun invoke() = repository.service.setTalentStatus(request)
}
