/*
 * Forwards the caller's SavePushTokenRequest unchanged to the service's savePushToken each time it
 * is invoked.
 */
package profile

import com.zenterel.core.entities.SavePushTokenRequest

class SavePushTokenCall(
    private val repository: ProfileRemoteDataSource,
    private val request: SavePushTokenRequest
) {
    suspend operator fun invoke() = repository.service.savePushToken(request)
}
