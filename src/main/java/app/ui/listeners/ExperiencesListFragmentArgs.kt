/*
 * Reads the experiences list fragment's arguments from a Bundle; a missing key falls back to the
 * constructor's default, true for isListEmpty and false for comeFromCongratsView.
 */
package app.ui.listeners

import android.os.Bundle
import androidx.navigation.NavArgs

data class ExperiencesListFragmentArgs(
  val isListEmpty: Boolean = true,
  val comeFromCongratsView: Boolean = false
) : NavArgs {
  companion object {
    @JvmStatic
    @Suppress("CyclomaticComplexMethod", "LongMethod")
    fun fromBundle(bundle: Bundle): ExperiencesListFragmentArgs {
      bundle.setClassLoader(ExperiencesListFragmentArgs::class.java.classLoader)
      val __isListEmpty : Boolean
      // containsKey is checked because getBoolean gives false for a missing key, which would
      // override isListEmpty's true default.
      if (bundle.containsKey("isListEmpty")) {
        __isListEmpty = bundle.getBoolean("isListEmpty")
      } else {
        __isListEmpty = true
      }
      val __comeFromCongratsView : Boolean
      if (bundle.containsKey("comeFromCongratsView")) {
        __comeFromCongratsView = bundle.getBoolean("comeFromCongratsView")
      } else {
        __comeFromCongratsView = false
      }
      return ExperiencesListFragmentArgs(__isListEmpty, __comeFromCongratsView)
    }
  }
}
