/*
 * Holds the single argument of the school choice screen, whether an error has occurred, and reads
 * it back from a Bundle.
 */
package ui.schoolchoice

import android.os.Bundle

data class SchoolChoiceFragmentArgs(
    val hasErrorOccurred: Boolean = false
) : androidx.navigation.NavArgs {

    companion object {
        @kotlin.jvm.JvmStatic
        fun fromBundle(bundle: Bundle): SchoolChoiceFragmentArgs {
            bundle.classLoader = SchoolChoiceFragmentArgs::class.java.classLoader
            val __hasErrorOccurred : Boolean
            // A missing key gives false, which matches the constructor default.
            if (bundle.containsKey("hasErrorOccurred")) {
                __hasErrorOccurred = bundle.getBoolean("hasErrorOccurred")
            } else {
                __hasErrorOccurred = false
            }
            return SchoolChoiceFragmentArgs(__hasErrorOccurred)
        }
    }
}
