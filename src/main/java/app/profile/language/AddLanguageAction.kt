package app.profile.language

import app.profile.Language

class AddLanguageAction(
  val viewModel: LanguageViewModel,
) : () -> Unit {
  override fun invoke() {
    val pd = viewModel.getProfileData().value!!
    // Editing needs an existing entry to replace. Without one the save is reported as FAILED.
    if (pd.languages.contains(viewModel.getLanguageSelectionTracker())) {

      val mutableLanguages: MutableList<Language> = pd.languages.toMutableList()

      // Replace the tracked language with the current selection
      mutableLanguages.remove(viewModel.getLanguageSelectionTracker())
      val add: Language =
        Language(
          viewModel.getSelectedLanguage().value!!.key,
          viewModel.getLevelSelection().value!!
        )
      if (mutableLanguages.any { l: Language -> l.code == add.code }) {
        viewModel.getUiState().value =
          OneTimeValue(LanguageViewModel.LanguageSaveState.FAILED_ALREADY_EXIST)
      } else {
        mutableLanguages.add(add)
        // false marks this as an edit, so no new-language analytics are sent.
        viewModel.uploadLanguages(mutableLanguages, false)
      }
    } else {
      viewModel.getUiState().value = OneTimeValue(LanguageViewModel.LanguageSaveState.FAILED)
    }
  }
}
