/*
 * Rebuilds the fragment's navigation arguments from a Bundle, where the single screenOrigin string
 * falls back to "deeplink".
 */
package app.profile.contract

import android.os.Bundle
import androidx.navigation.NavArgs

data class ContractCriteriaFragmentArgs(
  val screenOrigin: kotlin.String = "deeplink"
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ContractCriteriaFragmentArgs {
      bundle.setClassLoader(ContractCriteriaFragmentArgs::class.java.classLoader)
      val __screenOrigin : kotlin.String?
      if (bundle.containsKey("screenOrigin")) {
        __screenOrigin = bundle.getString("screenOrigin")
        if (__screenOrigin == null) {
          throw IllegalArgumentException("Argument \"screenOrigin\" is marked as non-null but was passed a null value.")
        }
      } else {
        __screenOrigin = "deeplink"
      }
      return ContractCriteriaFragmentArgs(__screenOrigin)
    }
  }
}
