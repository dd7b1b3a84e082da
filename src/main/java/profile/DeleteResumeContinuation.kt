/*
 * Asks the service to remove the resume with an empty body, returning its profile response
 * unchanged.
 */
package profile

import com.zenterel.core.entities.EmptyJson
import com.zenterel.core.entities.profile.ProfileResponse
import retrofit2.Response

suspend fun ProfileRemoteDataSource.deleteResume(): Response<ProfileResponse> {
    return service.deleteResume(EmptyJson())
}
