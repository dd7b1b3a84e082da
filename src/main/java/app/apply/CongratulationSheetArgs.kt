/*
 * Holds the congratulation bottom sheet's navigation arguments and rebuilds them from a Bundle.
 * The Bundle must contain a non-null applyType. Every other case throws rather than falling back
 * to a default.
 */
package app.apply

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zenterel.core.entities.job.ApplyType
import java.io.Serializable

data class CongratulationSheetArgs(val applyType: ApplyType) : NavArgs {

    override fun toString(): String {
        return "TwoClicksApplyCongratulationBottomsheetArgs(applyType=$applyType)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CongratulationSheetArgs {
            // The class loader is set first so the bundle can unmarshal ApplyType, an app class,
            // when it is read below.
            bundle.classLoader = CongratulationSheetArgs::class.java.classLoader
            if (bundle.containsKey("applyType")) {
                // This tests the ApplyType class itself, not the stored value. An enum passes
                // because every Java enum is Serializable.
                if (!Parcelable::class.java.isAssignableFrom(ApplyType::class.java) &&
                    !Serializable::class.java.isAssignableFrom(ApplyType::class.java)
                ) {
                    throw UnsupportedOperationException(ApplyType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // If the stored value has some other type, this cast throws ClassCastException.
                val applyType = bundle["applyType"] as ApplyType?
                if (applyType == null) {
                    throw IllegalArgumentException("Argument \"applyType\" is marked as non-null but was passed a null value.")
                }
                return CongratulationSheetArgs(applyType)
            } else {
                throw IllegalArgumentException("Required argument \"applyType\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
