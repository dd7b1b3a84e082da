/*
 * Function object that exposes the live data where the language actions and the upload post their
 * save states.
 */
package app.profile.language

import app.api.OneTimeValue

import androidx.lifecycle.MutableLiveData

class StatusStateGetter(
  val viewModel: LanguageListViewModel,
) : () -> MutableLiveData<OneTimeValue<LanguageListViewModel.LanguageSaveState>> {
  override fun invoke(): MutableLiveData<OneTimeValue<LanguageListViewModel.LanguageSaveState>> {
    return (viewModel.uiState)
  }
}
