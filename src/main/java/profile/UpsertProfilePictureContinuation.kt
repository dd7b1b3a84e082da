/*
 * Wraps the two URLs in the request shape the service expects, sends it, and returns the raw
 * response.
 */
package profile

import com.zenterel.core.entities.profile.ProfilePicture
import com.zenterel.core.entities.profile.RequestUpsertFilePicture
import com.zenterel.core.entities.profile.UpsertProfilePictureResponse
import retrofit2.Response

suspend fun ProfileRemoteDataSource.upsertProfilePicture(
    pictureUrl: String,
    thumbnailUrl: String
): Response<UpsertProfilePictureResponse> {
    // The arguments are positional, picture URL first and thumbnail second, so they must match the
    // order of ProfilePicture's constructor.
    val requestUpsertFilePicture = RequestUpsertFilePicture(
        ProfilePicture(
            pictureUrl,
            thumbnailUrl
        )
    )
    return service.upsertProfilePicture(requestUpsertFilePicture)
}
