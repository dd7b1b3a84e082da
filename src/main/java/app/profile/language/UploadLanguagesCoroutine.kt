package app.profile.language

import app.events.AppEvent
import app.analytics.TrackEvent
import app.api.Result
import app.profile.Language

class UploadLanguagesCoroutine(
  private val viewModel: LanguageViewModel,
  private val languages: MutableList<Language>,
  private val addNew: Boolean,
) {
  suspend fun run() {
    // LOADING is emitted before the suspending call, so the UI can show progress meanwhile.
    viewModel.getUiState().value = OneTimeValue(LanguageViewModel.LanguageSaveState.LOADING)
    when (val result: Result<Person> = viewModel.getProfileRepository().updateLanguages(languages)) {
      is Result.Success<Person> -> {
        // SUCCESS is emitted before the new profile is stored.
        viewModel.getUiState().value = OneTimeValue(LanguageViewModel.LanguageSaveState.SUCCESS)
        viewModel.getProfileData().value = result.data
        // Analytics fire only when a new language was saved successfully.
        if (addNew) {
          viewModel.getAnalytics().logEvent(AppEvent.NewLanguageAddedEvent)
          viewModel.getTracking().trackEvent(TrackEvent("new_language_add", "add_new_language"))
        }
      }
      else -> {
        // On failure the profile data is left unchanged.
        viewModel.getUiState().value = OneTimeValue(LanguageViewModel.LanguageSaveState.FAILED)
      }
    }
  }
}
