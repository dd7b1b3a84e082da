/*
 * Holds the navigation argument for the year-month picker dialog, an optional selected date field,
 * and rebuilds it from a Bundle.
 */
package datepicker.args

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zenterel.experience.datedialog.YearMonthPickerDialogFragment
import java.io.Serializable

data class DatePickerArgs(val selectedField: YearMonthPickerDialogFragment.SelectedDateField? = null) : NavArgs {

    override fun toString(): String = "YearMonthPickerDialogFragmentArgs(selectedField=$selectedField)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DatePickerArgs {
            // The class loader is set before reading so that a Parcelable value stored in the
            // bundle can be rebuilt.
            bundle.classLoader = DatePickerArgs::class.java.classLoader
            val __selectedField: YearMonthPickerDialogFragment.SelectedDateField?
            if (bundle.containsKey("selectedField")) {
                // The value is read only if the field type is Parcelable or Serializable.
                // Otherwise a key that is present throws UnsupportedOperationException, while a
                // missing key always gives null.
                if (Parcelable::class.java.isAssignableFrom(YearMonthPickerDialogFragment.SelectedDateField::class.java) ||
                        Serializable::class.java.isAssignableFrom(YearMonthPickerDialogFragment.SelectedDateField::class.java)) {
                    __selectedField = bundle.get("selectedField") as YearMonthPickerDialogFragment.SelectedDateField?
                } else {
                    throw UnsupportedOperationException(YearMonthPickerDialogFragment.SelectedDateField::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __selectedField = null
            }
            return DatePickerArgs(__selectedField)
        }
    }
}
