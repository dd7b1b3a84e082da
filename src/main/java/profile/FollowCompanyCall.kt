/*
 * Wraps the stored company id in a RequestFollowCompany and passes it to the service's
 * followCompany.
 */
package profile

import com.zenterel.core.entities.profile.RequestFollowCompany

class FollowCompanyCall(
    private val repository: ProfileRemoteDataSource,
    private val companyId: String
) {
    suspend operator fun invoke() =
        repository.service.followCompany(RequestFollowCompany(companyId))
}
