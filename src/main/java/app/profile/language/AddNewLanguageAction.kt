package app.profile.language

import app.profile.Language

class AddNewLanguageAction(
  val viewModel: LanguageViewModel,
) : () -> Unit {
  override fun invoke() {
    val add: Language =
      Language(
        viewModel.getSelectedLanguage().value!!.key,
        viewModel.getLevelSelection().value!!
      )
    val languages: List<Language> = viewModel.getProfileData().value!!.languages
    // Duplicates are matched by code only, so the same language at another level is rejected.
    if (languages.any { l: Language -> l.code == add.code }) {
      viewModel.getUiState().value =
        OneTimeValue(LanguageViewModel.LanguageSaveState.FAILED_ALREADY_EXIST)
    } else {
      val mutableLanguages: MutableList<Language> =
        viewModel.getProfileData().value!!.languages.toMutableList()
      mutableLanguages.add(add)
      // true marks this as a new entry, which triggers the analytics on success.
      viewModel.uploadLanguages(mutableLanguages, true)
    }
  }
}
