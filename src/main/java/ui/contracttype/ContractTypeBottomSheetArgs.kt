/*
 * Holds the arguments of the contract type bottom sheet and rebuilds them from a Bundle.
 * fromBundle needs a non-null array under "contractTypes" and throws IllegalArgumentException when
 * that key is missing or its value is null. "currentContract" is optional and becomes null when
 * its key is absent.
 */
package ui.contracttype

import android.os.Bundle
import android.os.Parcelable
import com.zenterel.core.entities.profile.ContractType
import java.io.Serializable

data class ContractTypeBottomSheetArgs(
    val contractTypes: kotlin.Array<com.zenterel.core.entities.profile.ContractType>,
    val currentContract: com.zenterel.core.entities.profile.ContractType?
) : androidx.navigation.NavArgs {

    companion object {
        @kotlin.jvm.JvmStatic
        fun fromBundle(bundle: Bundle): ContractTypeBottomSheetArgs {
            // The class loader is set before any read so that the bundle can unparcel ContractType
            // objects with this app's classes.
            bundle.classLoader = ContractTypeBottomSheetArgs::class.java.classLoader
            val __contractTypes : kotlin.Array<com.zenterel.core.entities.profile.ContractType>?
            if (bundle.containsKey("contractTypes")) {
                val __array = bundle.getParcelableArray("contractTypes")
                __contractTypes = if (__array != null) {
                    // getParcelableArray returns Parcelable elements, so each one is cast into a
                    // typed array; an element of any other type fails here with
                    // ClassCastException.
                    Array(__array.size) {
                        __array[it] as com.zenterel.core.entities.profile.ContractType
                    }
                } else {
                    null
                }
            } else {
                throw IllegalArgumentException("Required argument \"contractTypes\" is missing and does not have an android:defaultValue")
            }
            // This catches a key that is present but holds null, a separate case from the missing
            // key handled above.
            if (__contractTypes == null) {
                throw IllegalArgumentException("Argument \"contractTypes\" is marked as non-null but was passed a null value.")
            }
            val __currentContract : com.zenterel.core.entities.profile.ContractType?
            if (bundle.containsKey("currentContract")) {
                // This is checked at run time. If ContractType were neither Parcelable nor
                // Serializable, a present key would throw UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(ContractType::class.java) || Serializable::class.java.isAssignableFrom(ContractType::class.java)) {
                    // A present key holding null gives a null currentContract, the same result as
                    // an absent key.
                    __currentContract = bundle.get("currentContract") as com.zenterel.core.entities.profile.ContractType?
                } else {
                    throw UnsupportedOperationException(ContractType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __currentContract = null
            }
            return ContractTypeBottomSheetArgs(__contractTypes, __currentContract)
        }
    }
}
