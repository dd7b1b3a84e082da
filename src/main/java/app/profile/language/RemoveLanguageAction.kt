package app.profile.language

import app.profile.Language

class RemoveLanguageAction(
  val viewModel: LanguageViewModel,
) : () -> Unit {
  override fun invoke() {
    // Throws if the profile has not loaded, because of the `!!`.
    val pd = viewModel.getProfileData().value!!
    // The tracked language must already be in the list, or the save is reported as FAILED.
    if (pd.languages.contains(viewModel.getLanguageSelectionTracker())) {

      val mutableLanguages: MutableList<Language> = pd.languages.toMutableList()

      // Removes only the first element equal to the tracker.
      mutableLanguages.remove(viewModel.getLanguageSelectionTracker())
      viewModel.uploadLanguages(mutableLanguages, false)
    } else {
      viewModel.getUiState().value = OneTimeValue(LanguageViewModel.LanguageSaveState.FAILED)
    }
  }
}
