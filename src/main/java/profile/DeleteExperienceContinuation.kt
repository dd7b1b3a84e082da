/*
 * Forwards the request unchanged to the service and returns the raw Retrofit response, leaving
 * status and body checks to the caller.
 */
package profile

import com.zenterel.core.entities.profile.DeleteExperienceRequest
import com.zenterel.core.entities.profile.ProfileObjectResponse
import retrofit2.Response

/**
 * Calls the DeleteExperience route.
 */
suspend fun ProfileRemoteDataSource.deleteExperience(request: DeleteExperienceRequest): Response<ProfileObjectResponse> {
    return service.deleteExperience(request)
}
