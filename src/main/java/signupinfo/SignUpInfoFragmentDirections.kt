/*
 * Builds the navigation actions that leave the sign-up info screen, each pairing a fixed action id
 * with a Bundle of its arguments. The arguments getter builds a fresh Bundle on every read, so
 * editing one returned bundle leaves the action untouched. The private constructor keeps the outer
 * class from being instantiated; callers build the nested data classes directly.
 */
package signupinfo

import android.os.Bundle
import com.zenterel.core.entities.Course
import com.zenterel.zenterel.R
import androidx.navigation.NavDirections

class SignUpInfoFragmentDirections private constructor() {
    data class ActionSignUpInfoFragmentToSimpleCourseDialog(
        val schoolId: String
    ) :
        NavDirections {
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("schoolId", this.schoolId)
            return result
        }

        override val actionId: Int get() = R.id.action_signUpInfoFragment_to_simpleCourseDialog
    }

    data class ActionSignUpInfoFragmentToCoursesDialog(
        val schoolId: String,
        val selectedCoursesWhenOpen: Array<Course>
    ) :
        NavDirections {
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("schoolId", this.schoolId)
            // Written as a parcelable array; data-class equality compares this array by reference,
            // not by content.
            result.putParcelableArray("selectedCoursesWhenOpen", this.selectedCoursesWhenOpen)
            return result
        }

        override val actionId: Int get() = R.id.action_signUpInfoFragment_to_coursesDialog
    }

    data class ActionSignupInfoFragmentToCountryPickerFragment(
        val countryCode: String? = null
    ) :
        NavDirections {
        override val arguments: Bundle get() {
            val result = Bundle()
            // A null countryCode is still put, so the receiver finds the key present with a null
            // value.
            result.putString("countryCode", this.countryCode)
            return result
        }

        override val actionId: Int get() = R.id.action_signupInfoFragment_to_countryPickerFragment
    }

    data class ActionSignUpInfoFragmentToMailValidationFragment(
        val fromSignup: Boolean = false,
        val origin: String? = null
    ) :
        NavDirections {
        override val arguments: Bundle get() {
            val result = Bundle()
            // fromSignup is always written, false unless set.
            result.putBoolean("fromSignup", this.fromSignup)
            result.putString("origin", this.origin)
            return result
        }

        override val actionId: Int get() = R.id.action_signUpInfoFragment_to_mailValidationFragment
    }

    data class ActionSignupInfoFragmentToStudyLevelPickerFragment(
        val countryCode: String,
        val schoolId: String?
    ) :
        NavDirections {
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("countryCode", this.countryCode)
            result.putString("schoolId", this.schoolId)
            return result
        }

        override val actionId: Int get() = R.id.action_signupInfoFragment_to_studyLevelPickerFragment
    }

    companion object
}
