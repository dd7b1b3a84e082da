/*
 * Refreshes the profile and, when the refresh succeeds, copies its ad-feed flag and school into
 * the view model. It then compares the result with the profile already held in
 * jobAdDetailedLiveData. If no profile is held yet, the held one is a failure, or the profile
 * changed, it publishes the profile and reloads the ad feed. A failed refresh changes nothing.
 */
package app.home

import app.api.OneTimeValue
import app.api.Result
import app.profile.isAdFeedEnabled
import app.profile.isStudent

class GetProfileContinuation(private val viewModel: HomeViewModel) {


    suspend fun invoke() {
        val result = viewModel.profileRepository.refreshProfile()
        if (result is Result.Success) {
            viewModel.adFeedEnabled = result.data.isAdFeedEnabled
            viewModel.school = result.data.school
            val previousProfile = viewModel.jobAdDetailedLiveData.value

            if (previousProfile != null) {

                if(previousProfile is Result.Success) {
                    // Reloads when the profile changed or no feed page is held yet; an unchanged
                    // profile with a held feed is left alone.
                    if (previousProfile.data != result.data || viewModel.feedResult == null) {
                        viewModel.jobAdDetailedLiveData.value = Result.Success(result.data)
                        viewModel.loadAdFeed()

                        // Fires only when the user turns from non-student into student, not when
                        // the user was already a student.
                        if (!previousProfile.data.isStudent && result.data.isStudent) {
                            viewModel.flagLiveData.value = OneTimeValue(true)
                        }
                    }
                }
                if(previousProfile is Result.Failure){
                    viewModel.jobAdDetailedLiveData.value = Result.Success(result.data)
                    viewModel.loadAdFeed()
                }
            } else {
                viewModel.jobAdDetailedLiveData.value = Result.Success(result.data)
                viewModel.loadAdFeed()
            }
        }
    }
}
