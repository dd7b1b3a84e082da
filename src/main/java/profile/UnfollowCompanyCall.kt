/*
 * Wraps the stored company id in RequestFollowCompany, the same type following uses, and passes it
 * to unfollowCompany.
 */
package profile

import com.zenterel.core.entities.profile.RequestFollowCompany

class UnfollowCompanyCall(
    private val repository: ProfileRemoteDataSource,
    private val companyId: String
) {
    suspend operator fun invoke() =
        repository.service.unfollowCompany(RequestFollowCompany(companyId))
}
