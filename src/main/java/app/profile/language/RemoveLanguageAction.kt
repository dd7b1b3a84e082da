/*
 * Removes the tracked language from the profile's list and uploads the rest as an edit, not a new
 * addition. If the tracked entry isn't in the list, FAILED is posted and nothing is uploaded.
 */
package app.profile.language

import app.api.OneTimeValue

import app.profile.Language

class RemoveLanguageAction(
  val viewModel: LanguageListViewModel,
) : () -> Unit {
  override fun invoke() {
    val pd = viewModel.profileData.value!!
    if (pd.languages.contains(viewModel.languageSelectionTracker)) {

      val mutableLanguages: MutableList<Language> = pd.languages.toMutableList()

      mutableLanguages.remove(viewModel.languageSelectionTracker)
      viewModel.uploadLanguages(mutableLanguages, false)
    } else {
      viewModel.uiState.value = OneTimeValue(LanguageListViewModel.LanguageSaveState.FAILED)
    }
  }
}
