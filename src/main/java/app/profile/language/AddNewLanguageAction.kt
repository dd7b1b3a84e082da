/*
 * Appends a language built from the current language and level selections to the profile's list
 * and uploads it flagged as new. If an entry with that code already exists, FAILED_ALREADY_EXIST
 * is posted instead.
 */
package app.profile.language

import app.api.OneTimeValue

import app.profile.Language

class AddNewLanguageAction(
  val viewModel: LanguageListViewModel,
) : () -> Unit {
  override fun invoke() {
    val add: Language =
      Language(
        viewModel.getSelectedLanguage().value!!.key,
        viewModel.levelSelection.value!!
      )
    val languages: List<Language> = viewModel.profileData.value!!.languages
    if (languages.any { l: Language -> l.code == add.code }) {
      viewModel.uiState.value =
        OneTimeValue(LanguageListViewModel.LanguageSaveState.FAILED_ALREADY_EXIST)
    } else {
      val mutableLanguages: MutableList<Language> =
        viewModel.profileData.value!!.languages.toMutableList()
      mutableLanguages.add(add)
      viewModel.uploadLanguages(mutableLanguages, true)
    }
  }
}
