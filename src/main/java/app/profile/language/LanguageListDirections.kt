/*
 * Defines the two navigation actions that leave the language list, one to the add-language screen
 * and one to the profile. Each action pairs a fixed action id with an arguments Bundle that is
 * rebuilt on every read from the data class's properties. The defaults (no language, NATIVE level;
 * no popup, no test, no shortlist value) apply when a caller leaves them out.
 */
package app.profile.language

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zenterel.core.entities.profile.LanguageLevel
import com.zenterel.zenterel.R
import java.io.Serializable

class LanguageListDirections private constructor() {
    data class ActionLanguageListFragmentToAddLanguageFragment(
            val editLanguage: String? = null,
            val editLevel: LanguageLevel = LanguageLevel.NATIVE
    ) : NavDirections {
        override val actionId: Int = R.id.action_languageListFragment_to_addLanguageFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // A null editLanguage is still written, so the key exists with a null value.
                result.putString("editLanguage", this.editLanguage)
                // The branch is chosen at runtime from LanguageLevel's type, Parcelable first and
                // then Serializable. If it is neither, "editLevel" is left out of the bundle
                // entirely.
                if (Parcelable::class.java.isAssignableFrom(LanguageLevel::class.java)) {
                    result.putParcelable("editLevel", this.editLevel as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(LanguageLevel::class.java)) {
                    result.putSerializable("editLevel", this.editLevel as Serializable)
                }
                return result
            }
    }

    data class ActionLanguageListFragmentToProfileFragment(
            val shouldDisplayCongratsPopup: Boolean = false,
            val testToOpen: String? = null,
            val becameShortlistable: String? = null
    )
    : NavDirections {
        override val actionId: Int = R.id.action_languageListFragment_to_profileFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("shouldDisplayCongratsPopup", this.shouldDisplayCongratsPopup)
                result.putString("testToOpen", this.testToOpen)
                // The bundle key is "became_shortlistable" and differs from the property name, so
                // a reader must use this exact string.
                result.putString("became_shortlistable", this.becameShortlistable)
                return result
            }
    }

    companion object
}
