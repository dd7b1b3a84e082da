/*
 * Fetches the user's study level from the service, sending an EmptyJson body.
 */
package profile

import com.zenterel.core.entities.EmptyJson

class GetUserStudyLevelCall(
    private val repository: ProfileRemoteDataSource
) {
    suspend operator fun invoke() = repository.service.getUserStudyLevel(EmptyJson())
}
