/*
 * Forwards an experience upsert request to the v2 route and returns the unchecked Retrofit
 * response to the caller.
 */
package profile

import com.zenterel.core.entities.profile.ExperienceObjectRequest
import com.zenterel.core.entities.profile.ProfileObjectResponse
import retrofit2.Response

suspend fun ProfileRemoteDataSource.upsertExperience(request: ExperienceObjectRequest): Response<ProfileObjectResponse> {
    return service.upsertExperience(request)
}
