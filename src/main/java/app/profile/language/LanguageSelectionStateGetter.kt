/*
 * Function object that returns the view model's language selection live data, for callers to
 * observe or set.
 */
package app.profile.language

import androidx.lifecycle.MutableLiveData

import app.profile.Language

class LanguageSelectionStateGetter(
  val viewModel: LanguageViewModel,
) : () -> MutableLiveData<Language?> {
  override fun invoke(): MutableLiveData<Language?> {
    return (viewModel.getLanguageSelection())
  }
}
