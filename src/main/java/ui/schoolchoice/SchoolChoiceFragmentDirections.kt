/*
 * Builds the navigation action from school choice to sign-up credentials, carrying the selected
 * school. The constructor and the action class are both private, so the companion factory is the
 * only way to get one. The arguments getter builds a new Bundle on every read and stores the
 * school under "schoolSelected".
 */
package ui.schoolchoice

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zenterel.core.entities.School
import com.zenterel.zenterel.R
import java.io.Serializable

class SchoolChoiceFragmentDirections private constructor() {
    private data class ActionSchoolChoiceFragmentToSignUpCredentialsFragment(
        val schoolSelected: School
    ) : NavDirections {
        /**
         * Navigation uses this resource id to find the matching action in the navigation graph.
         */
        override val actionId: Int = R.id.action_schoolChoiceFragment_to_signUpCredentialsFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Parcelable is tried before Serializable, so a School that implements both is
                // stored as Parcelable. A School that implements neither makes every read of
                // arguments throw UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(School::class.java)) {
                    result.putParcelable("schoolSelected", schoolSelected as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(School::class.java)) {
                    result.putSerializable("schoolSelected", schoolSelected as Serializable)
                } else {
                    throw UnsupportedOperationException(School::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        fun actionSchoolChoiceFragmentToSignUpCredentialsFragment(schoolSelected: School):
                NavDirections = ActionSchoolChoiceFragmentToSignUpCredentialsFragment(schoolSelected)
    }
}
