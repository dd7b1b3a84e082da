/*
 * Holds the three navigation arguments the profile screen reads, and converts them to and from a
 * Bundle under fixed string keys. toBundle writes every field. fromBundle reads each key back and
 * falls back to the constructor defaults when a key is absent, so both methods must keep identical
 * keys.
 */
package app.profile.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class ProfileFragmentArgs(
    val shouldDisplayCongratsPopup: Boolean = false,
    val testToOpen: String? = null,
    val becameShortlistable: String? = null
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("shouldDisplayCongratsPopup", this.shouldDisplayCongratsPopup)
        result.putString("testToOpen", this.testToOpen)
        // The key is an underscored name unlike the property, and fromBundle reads the same
        // literal, so change both together.
        result.putString("became_shortlistable", this.becameShortlistable)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProfileFragmentArgs {
            bundle.classLoader = ProfileFragmentArgs::class.java.classLoader
            val _shouldDisplayCongratsPopup : Boolean
            // containsKey tells an absent key, which takes the default false, apart from a stored
            // false.
            if (bundle.containsKey("shouldDisplayCongratsPopup")) {
                _shouldDisplayCongratsPopup = bundle.getBoolean("shouldDisplayCongratsPopup")
            } else {
                _shouldDisplayCongratsPopup = false
            }
            val _testToOpen : String?
            if (bundle.containsKey("testToOpen")) {
                _testToOpen = bundle.getString("testToOpen")
            } else {
                _testToOpen = null
            }
            val _becameShortlistable : String?
            if (bundle.containsKey("became_shortlistable")) {
                _becameShortlistable = bundle.getString("became_shortlistable")
            } else {
                _becameShortlistable = null
            }
            return ProfileFragmentArgs(_shouldDisplayCongratsPopup, _testToOpen,
                    _becameShortlistable)
        }
    }
}
