/*
 * Describes the navigation action from contract criteria to categories criteria, packing
 * screenOrigin into the argument Bundle under the same key that
 * ContractCriteriaFragmentArgs.fromBundle reads.
 */
package app.profile.contract

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zenterel.zenterel.R

class ContractCriteriaFragmentDirections private constructor() {
  data class ActionContractCriteriaFragmentToCategoriesCriteriaFragment(
    val screenOrigin: kotlin.String = "deeplink"
  ) : NavDirections {
    override val actionId: Int = R.id.action_contractCriteriaFragment_to_categoriesCriteriaFragment

    @Suppress("DEPRECATION")
    override val arguments: Bundle
      get() {
        // A new Bundle is built on each read of arguments.
        val result = Bundle()
        result.putString("screenOrigin", this.screenOrigin)
        return result
      }
  }

  companion object
}
