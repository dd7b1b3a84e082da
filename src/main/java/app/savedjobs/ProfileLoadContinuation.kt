/*
 * Refreshes the profile; only on Success are it and its school stored, and other results leave
 * state untouched.
 */
package app.savedjobs

import app.api.Result

suspend fun SavedJobsViewModel.getProfile() {
    val result = profileRepository.refreshProfile()
    when (result) {
        is Result.Success -> {
            profileState.value = result.data
            school = result.data.school
        }
        else -> {}
    }
}
