/*
 * Fetches the profile from the service, sending an EmptyJson body.
 */
package profile

import com.zenterel.core.entities.EmptyJson

class GetProfileCall(
    private val repository: ProfileRemoteDataSource
) {
    suspend operator fun invoke() = repository.service.getProfile(EmptyJson())
}
