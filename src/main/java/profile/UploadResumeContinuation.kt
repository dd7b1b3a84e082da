/*
 * Passes the resume request straight to the service and returns the raw response without checking
 * its status or body.
 */
package profile

import com.zenterel.core.entities.profile.ProfileResponse
import com.zenterel.core.entities.profile.ResumeRequest
import retrofit2.Response

suspend fun ProfileRemoteDataSource.uploadResume(request: ResumeRequest): Response<ProfileResponse> {
    return service.uploadResume(request)
}
