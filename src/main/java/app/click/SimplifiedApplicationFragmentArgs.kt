/*
 * Holds the two required navigation arguments of the simplified application screen and rebuilds
 * them from a Bundle. fromBundle reads jobAdId, then applyFormat, and throws
 * IllegalArgumentException when either key is absent or holds null. A returned instance therefore
 * always carries both values.
 */
package app.click

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zenterel.core.entities.job.ApplyFormat
import java.io.Serializable

data class SimplifiedApplicationFragmentArgs(
    val jobAdId: String,
    val applyFormat: ApplyFormat
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SimplifiedApplicationFragmentArgs {
            // The class loader is set before any read so that a Parcelable or Serializable
            // applyFormat can be unmarshalled with classes this loader can see.
            bundle.classLoader = SimplifiedApplicationFragmentArgs::class.java.classLoader
            val __jobAdId : String?
            if (bundle.containsKey("jobAdId")) {
                __jobAdId = bundle.getString("jobAdId")
                if (__jobAdId == null) {
                    throw IllegalArgumentException("Argument \"jobAdId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"jobAdId\" is missing and does not have an android:defaultValue")
            }
            val __applyFormat : ApplyFormat?
            if (bundle.containsKey("applyFormat")) {
                // The check runs at runtime. An enum passes because Java enums are Serializable.
                // Any other type that is neither Parcelable nor Serializable fails with
                // UnsupportedOperationException, even though the key is present.
                if (Parcelable::class.java.isAssignableFrom(ApplyFormat::class.java) ||
                    Serializable::class.java.isAssignableFrom(ApplyFormat::class.java)) {
                    __applyFormat = bundle.get("applyFormat") as ApplyFormat?
                } else {
                    throw UnsupportedOperationException(ApplyFormat::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__applyFormat == null) {
                    throw IllegalArgumentException("Argument \"applyFormat\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"applyFormat\" is missing and does not have an android:defaultValue")
            }
            return SimplifiedApplicationFragmentArgs(__jobAdId, __applyFormat)
        }
    }
}
