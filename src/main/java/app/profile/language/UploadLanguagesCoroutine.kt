/*
 * Sends a language list to the repository and reports progress through uiState. LOADING is posted
 * first, then SUCCESS together with the returned profile, or FAILED on any other result.
 */
package app.profile.language

import app.profile.Profile

import app.api.OneTimeValue

import app.analytics3.AppEvent2
import app.analytics.TrackEvent
import app.api.Result
import app.profile.Language

class UploadLanguagesCoroutine(
  private val viewModel: LanguageListViewModel,
  private val languages: MutableList<Language>,
  private val addNew: Boolean,
) {
  suspend fun run() {
    viewModel.uiState.value = OneTimeValue(LanguageListViewModel.LanguageSaveState.LOADING)
    when (val result: Result<Profile> = viewModel.profileRepository.updateLanguages(languages)) {
      is Result.Success<Profile> -> {
        viewModel.uiState.value = OneTimeValue(LanguageListViewModel.LanguageSaveState.SUCCESS)
        viewModel.profileData.value = result.data
        // Analytics and tracking fire only when addNew is set. Among the actions here, only
        // AddNewLanguageAction passes true to uploadLanguages.
        if (addNew) {
          viewModel.analytics.track(AppEvent2.NewLanguageAddedEvent)
          viewModel.tracking.trackEvent(TrackEvent("new_language_add", "add_new_language"))
        }
      }
      else -> {
        viewModel.uiState.value = OneTimeValue(LanguageListViewModel.LanguageSaveState.FAILED)
      }
    }
  }
}
