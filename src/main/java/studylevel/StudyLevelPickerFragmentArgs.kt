/*
 * Reads the study level picker's navigation arguments from a Bundle: a country code that must be
 * present and non-null, and an optional school id.
 */
package studylevel

import android.os.Bundle
import androidx.navigation.NavArgs

data class StudyLevelPickerFragmentArgs(
    val countryCode: String,
    val schoolId: String? = null,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StudyLevelPickerFragmentArgs {
            bundle.classLoader = StudyLevelPickerFragmentArgs::class.java.classLoader
            // A missing key and a stored null both throw IllegalArgumentException, with a distinct
            // message for each case.
            val __countryCode : String?
            if (bundle.containsKey("countryCode")) {
                __countryCode = bundle.getString("countryCode")
                if (__countryCode == null) {
                    throw IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"countryCode\" is missing and does not have an android:defaultValue")
            }
            // An absent schoolId key yields null, matching the constructor default.
            val __schoolId = if (bundle.containsKey("schoolId")) {
                bundle.getString("schoolId")
            } else {
                null
            }
            return StudyLevelPickerFragmentArgs(__countryCode, __schoolId)
        }
    }
}
