/*
 * Sends a study level to the remote service as a RequestEditStudyLevel body.
 */
package profile

import com.zenterel.core.entities.profile.RequestEditStudyLevel

suspend fun ProfileRemoteDataSource.updateUserStudyLevel(
    studyLevel: String
) = service.updateUserStudyLevel(body = RequestEditStudyLevel(studyLevel))
