/*
 * Navigation arguments that carry one required sortType string, rebuilt from a Bundle by
 * fromBundle.
 */
package search.sort

import android.os.Bundle

import androidx.navigation.NavArgs

data class JobSortBottomSheetArgs(
    val sortType: String,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): JobSortBottomSheetArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.classLoader = JobSortBottomSheetArgs::class.java.classLoader
            val __sortType: String?
            if (bundle.containsKey("sortType")) {
                __sortType = bundle.getString("sortType")
                if (__sortType == null) {
                    throw IllegalArgumentException("Argument \"sortType\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"sortType\" is missing and does not have an android:defaultValue")
            }
            return JobSortBottomSheetArgs(__sortType)
        }
    }
}
