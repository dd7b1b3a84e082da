/*
 * Builds the navigation actions that lead from the add-language screen to the profile screen and
 * to the level picker sheet. Each action pairs its action id with a Bundle of its fields under
 * fixed keys. The private constructor leaves only the nested classes to be used.
 */
package app.profile.language

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zenterel.zenterel.R

class AddLanguageFragmentDirections private constructor() {
    data class ActionAddLanguageFragmentToProfileFragment(
            val shouldDisplayCongratsPopup: Boolean = false,
            val testToOpen: String? = null, val becameShortlistable: String? = null
    ) : NavDirections {
        override val actionId: Int = R.id.action_addLanguageFragment_to_profileFragment

        override val arguments: Bundle
            get() {
                // A new Bundle is built on each read, so editing a returned bundle does not affect
                // later reads.
                val result = Bundle()
                result.putBoolean("shouldDisplayCongratsPopup", this.shouldDisplayCongratsPopup)
                result.putString("testToOpen", this.testToOpen)
                // This key is snake_case, unlike the property, so the receiving screen must read
                // "became_shortlistable".
                result.putString("became_shortlistable", this.becameShortlistable)
                return result
            }
    }

    data class ActionAddLanguageFragmentToBottomSheetLevelPicker(val selectedLanguageLevel: String? =
            null) : NavDirections {
        override val actionId: Int = R.id.action_addLanguageFragment_to_bottomSheetLevelPicker

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("selectedLanguageLevel", this.selectedLanguageLevel)
                return result
            }
    }

    companion object
}
