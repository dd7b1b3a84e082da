package app.profile.language

import app.api.Result

class LoadProfileLanguagesCoroutine(
  private val viewModel: LanguageViewModel,
) {
  suspend fun run() {
    // Any result other than Success clears the profile to null, so observers must handle null.
    when (val result: Result<Person> = viewModel.getProfileRepository().refreshProfile()) {
      is Result.Success<Person> -> {
        viewModel.getProfileData().value = result.data
      }
      else -> {
        viewModel.getProfileData().value = null
      }
    }
  }
}
