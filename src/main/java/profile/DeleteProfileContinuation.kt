/*
 * Asks the service to delete the profile, sending an empty JSON body.
 */
package profile

import com.zenterel.core.entities.EmptyJson
import retrofit2.Response

suspend fun ProfileRemoteDataSource.deleteProfile(): Response<Void> {
    return service.deleteProfile(EmptyJson())
}
