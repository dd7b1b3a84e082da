/*
 * Refreshes the profile from the repository and publishes it to profileData. Any non-success
 * result clears profileData to null, so observers see no profile.
 */
package app.profile.language

import app.profile.Profile

import app.api.Result

class LoadProfileLanguagesCoroutine(
  private val viewModel: LanguageListViewModel,
) {
  suspend fun run() {
    when (val result: Result<Profile> = viewModel.profileRepository.refreshProfile()) {
      is Result.Success<Profile> -> {
        viewModel.profileData.value = result.data
      }
      else -> {
        viewModel.profileData.value = null
      }
    }
  }
}
