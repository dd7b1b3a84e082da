/*
 * Navigation directions from the complete-profile screen: a plain action to the add-CV screen and
 * an argument-carrying action to the language list. The language action writes its two flags into
 * a Bundle under fixed keys, which the destination must read under the same names. Its equality
 * and hashing depend only on those flag values.
 */
package onboarding.profile

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zenterel.zenterel.R

class CompleteProfileFragmentDirections private constructor() {

  class ActionCompleteProfileFragmentToLanguageListFragment(
    public val isLanguageListEmpty: Boolean,
    public val shouldDisplayConfirmBtn: Boolean,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_CompleteProfileFragment_to_languageListFragment

    /**
     * With no arguments, both flags default to true.
     */
    public constructor() : this(true, true)

    public override val arguments: Bundle
      get() {
        // Each read of arguments builds a new Bundle.
        val result = Bundle()
        result.putBoolean("isLanguageListEmpty", this.isLanguageListEmpty)
        result.putBoolean("shouldDisplayConfirmBtn", this.shouldDisplayConfirmBtn)
        return result
      }

    public override fun toString(): String =
        "ActionCompleteProfileFragmentToLanguageListFragment(isLanguageListEmpty=$isLanguageListEmpty, shouldDisplayConfirmBtn=$shouldDisplayConfirmBtn)"

    public override fun hashCode(): Int {
      // Combines the flags as 31 * a + b, with each boolean as 0 or 1: (true, false) gives 31 and
      // (false, true) gives 1, so all four combinations hash differently.
      var result = if (isLanguageListEmpty) 1 else 0
      result = 31 * result + if (shouldDisplayConfirmBtn) 1 else 0
      return result
    }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionCompleteProfileFragmentToLanguageListFragment) return false
      if (this.isLanguageListEmpty != other.isLanguageListEmpty) return false
      if (this.shouldDisplayConfirmBtn != other.shouldDisplayConfirmBtn) return false
      return true
    }
  }

  companion object {
    public fun actionCompleteProfileFragmentToAddCVFragment(): NavDirections =
        androidx.navigation.ActionOnlyNavDirections(R.id.action_CompleteProfileFragment_to_addCVFragment)

    public fun actionCompleteProfileFragmentToLanguageListFragment(
      isLanguageListEmpty: Boolean,
      shouldDisplayConfirmBtn: Boolean,
    ): ActionCompleteProfileFragmentToLanguageListFragment =
        ActionCompleteProfileFragmentToLanguageListFragment(isLanguageListEmpty,
        shouldDisplayConfirmBtn)
  }
}
