/*
 * Function object that exposes the view model's profile live data, which is null after a failed
 * load.
 */
package app.profile.language

import app.profile.Profile

import androidx.lifecycle.MutableLiveData

class LanguagesStateGetter(
  val viewModel: LanguageListViewModel,
) : () -> MutableLiveData<Profile?> {
  override fun invoke(): MutableLiveData<Profile?> {
    return (viewModel.profileData)
  }
}
