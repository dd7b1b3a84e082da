package app.profile.language

import androidx.lifecycle.MutableLiveData

class StatusStateGetter(
  val viewModel: LanguageViewModel,
) : () -> MutableLiveData<OneTimeValue<LanguageViewModel.LanguageSaveState>> {
  /**
   * Returns the view model's save-state live data as is; writes through it go there.
   */
  override fun invoke(): MutableLiveData<OneTimeValue<LanguageViewModel.LanguageSaveState>> {
    return (viewModel.getUiState())
  }
}
