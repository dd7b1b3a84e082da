/*
 * Asks the service to remove the profile picture, sending an empty body.
 */
package profile

import com.zenterel.core.entities.EmptyJson
import retrofit2.Response

suspend fun ProfileRemoteDataSource.deleteProfilePicture(): Response<Void> {
    return service.deleteProfilePicture(EmptyJson())
}
