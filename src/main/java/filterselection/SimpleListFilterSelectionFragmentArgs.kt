/*
 * Navigation arguments for the simple list filter screen, carrying the single required filter type
 * and rebuilding it from a Bundle.
 */
package filterselection

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zenterel.search.filter.simplelist.SimpleListFilterType
import java.io.Serializable

data class SimpleListFilterSelectionFragmentArgs(
    val filterType: SimpleListFilterType
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SimpleListFilterSelectionFragmentArgs {
            // The bundle needs this class loader to restore the custom filter type when
            // unparceling.
            bundle.classLoader = SimpleListFilterSelectionFragmentArgs::class.java.classLoader
            val __filterType: SimpleListFilterType?
            if (bundle.containsKey("filterType")) {
                // Only Parcelable or Serializable types can be read from the bundle this way. Any
                // other type throws before reading.
                if (Parcelable::class.java.isAssignableFrom(SimpleListFilterType::class.java) ||
                    Serializable::class.java.isAssignableFrom(SimpleListFilterType::class.java)
                ) {
                    __filterType = bundle.get("filterType") as SimpleListFilterType?
                } else {
                    throw UnsupportedOperationException(
                        SimpleListFilterType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // A present key with a null value is rejected just like a missing key, so the
                // result always holds a filter type.
                if (__filterType == null) {
                    throw IllegalArgumentException(
                        "Argument \"filterType\" is marked as non-null but was passed a null value."
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"filterType\" is missing and does not have an android:defaultValue")
            }
            return SimpleListFilterSelectionFragmentArgs(__filterType)
        }
    }
}
