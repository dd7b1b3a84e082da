/*
 * Replaces the tracked language in the profile with one built from the current language and level
 * selections, then uploads the list as an edit. If the tracked entry is missing from the list,
 * FAILED is posted instead.
 */
package app.profile.language

import app.api.OneTimeValue

import app.profile.Language

class AddLanguageAction(
  val viewModel: LanguageListViewModel,
) : () -> Unit {
  override fun invoke() {
    val pd = viewModel.profileData.value!!
    if (pd.languages.contains(viewModel.languageSelectionTracker)) {

      val mutableLanguages: MutableList<Language> = pd.languages.toMutableList()

      // Replace the tracked language with the current selection
      mutableLanguages.remove(viewModel.languageSelectionTracker)
      val add: Language =
        Language(
          viewModel.getSelectedLanguage().value!!.key,
          viewModel.levelSelection.value!!
        )
      // This check runs after the tracked entry is removed, so keeping the same code and changing
      // only the level passes, while matching another entry fails.
      if (mutableLanguages.any { l: Language -> l.code == add.code }) {
        viewModel.uiState.value =
          OneTimeValue(LanguageListViewModel.LanguageSaveState.FAILED_ALREADY_EXIST)
      } else {
        mutableLanguages.add(add)
        viewModel.uploadLanguages(mutableLanguages, false)
      }
    } else {
      viewModel.uiState.value = OneTimeValue(LanguageListViewModel.LanguageSaveState.FAILED)
    }
  }
}
