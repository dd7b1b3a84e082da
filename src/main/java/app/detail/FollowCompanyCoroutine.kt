/*
 * Follows or unfollows a company through the profile repository on the IO context. It then
 * rebuilds the first CompanyDetails entry in the view model's item list with the resulting follow
 * flag and republishes the list. The view model supplies the repository, dispatcher, list and
 * LiveData, so this class holds no state of its own beyond its arguments.
 */
package app.detail

import kotlinx.coroutines.withContext
import app.api.Result

internal class FollowCompanyCoroutine(
    private val viewModel: JobDetailViewModel,
    private val follow: Boolean,
    private val businessType: String
) {
    suspend operator fun invoke() {
        val result = withContext(viewModel.contextProvider.io()) {
            if (follow) {
                viewModel.profileRepository.followCompany(businessType)
            } else {
                viewModel.profileRepository.unfollowCompany(businessType)
            }
        }

        // Only the first CompanyDetails item is replaced; with none present the unchanged list is
        // still republished below.
        viewModel.items.find { it is CompanyDetails }?.let { item ->
            val company = item as CompanyDetails
            val position = viewModel.items.indexOf(item)
            // On failure the follow flag is set to the opposite of the requested state
            val following = if (result is Result.Success) follow else !follow
            val newCompany = CompanyDetails(
                companyId = company.companyId,
                companyName = company.companyName,
                companyBusinessType = company.companyBusinessType,
                companyUrl = company.companyUrl,
                contentOwnerType = company.contentOwnerType,
                isPrivateOffer = company.isPrivateOffer,
                isPartner = company.isPartner,
                isFollowed = following,
                schoolName = company.schoolName,
                companyLogo = company.companyLogo,
                additionalDetails = company.additionalDetails
            )
            // Removing then inserting at the same index keeps the item in place, e.g. an entry at
            // index 2 stays at index 2.
            viewModel.items.removeAt(position)
            viewModel.items.add(position, newCompany)
        }
        // Update livedata
        viewModel.itemsLiveData.value = viewModel.items
    }
}
