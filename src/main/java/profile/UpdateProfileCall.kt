/*
 * Forwards the caller's UpdateProfileRequest unchanged to the service's updateProfile and must be
 * invoked from a coroutine.
 */
package profile

import com.zenterel.core.entities.profile.UpdateProfileRequest

class UpdateProfileCall(
    private val repository: ProfileRemoteDataSource,
    private val request: UpdateProfileRequest
) {
    suspend operator fun invoke() = repository.service.updateProfile(request)
}
