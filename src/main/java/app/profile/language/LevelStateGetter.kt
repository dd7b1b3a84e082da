/*
 * Function object that exposes the level selection live data, which both add actions read and
 * require to be non-null.
 */
package app.profile.language

import androidx.lifecycle.MutableLiveData

import com.zenterel.core.entities.profile.LanguageLevel

class LevelStateGetter(
  val viewModel: LanguageListViewModel,
) : () -> MutableLiveData<LanguageLevel?> {
  override fun invoke(): MutableLiveData<LanguageLevel?> {
    return (viewModel.levelSelection)
  }
}
