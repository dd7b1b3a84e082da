/*
 * Reads a fragment's navigation arguments from a Bundle. eventPage is a required non-null String,
 * and isInternalVCF is an optional Boolean that defaults to false. For example, a bundle holding
 * only eventPage="a" gives ("a", false), while a missing or null eventPage throws
 * IllegalArgumentException.
 */
package app.galtetra

import android.os.Bundle
import androidx.navigation.NavArgs

data class GalteTraFragmentArgs(
    val eventPage: String,
    val isInternalVCF: Boolean = false
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GalteTraFragmentArgs {
            // Sets the bundle's class loader to this class's loader so that any parcelled values
            // are read with the app's classes.
            bundle.setClassLoader(GalteTraFragmentArgs::class.java.classLoader)
            val __eventPage : String?
            if (bundle.containsKey("eventPage")) {
                __eventPage = bundle.getString("eventPage")
                // The key can be present with a null value, and that case is rejected separately
                // from a missing key.
                if (__eventPage == null) {
                    throw IllegalArgumentException("Argument \"eventPage\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"eventPage\" is missing and does not have an android:defaultValue")
            }
            val __isInternalVCF : Boolean
            if (bundle.containsKey("isInternalVCF")) {
                __isInternalVCF = bundle.getBoolean("isInternalVCF")
            } else {
                // This matches the constructor default, so an absent key and an omitted argument
                // agree.
                __isInternalVCF = false
            }
            return GalteTraFragmentArgs(__eventPage, __isInternalVCF)
        }
    }
}
