package app.profile.language

import androidx.lifecycle.MutableLiveData

class LanguagesStateGetter(
  val viewModel: LanguageViewModel,
) : () -> MutableLiveData<Person?> {
  /**
   * Returns the view model's profile live data as is; writes through it go there.
   */
  override fun invoke(): MutableLiveData<Person?> {
    return (viewModel.getProfileData())
  }
}
