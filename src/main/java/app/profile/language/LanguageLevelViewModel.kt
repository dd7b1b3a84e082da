/*
 * Holds the chosen language level in live data; the lazy wrapper reads levelLiveData only on first
 * access, after construction has set it.
 */
package app.profile.language

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.zenterel.core.entities.profile.LanguageLevel

class LanguageLevelViewModel : ViewModel() {
  val lazyLevelLiveData: Lazy<MutableLiveData<LanguageLevel>> = lazy { levelLiveData }
  val levelLiveData: MutableLiveData<LanguageLevel> = MutableLiveData()
}
