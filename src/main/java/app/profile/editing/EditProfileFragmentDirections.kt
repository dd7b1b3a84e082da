/*
 * Builds the navigation actions that leave the edit profile screen, each pairing a fixed action id
 * with a Bundle of its arguments. Every arguments getter creates a fresh Bundle on each read,
 * keyed by the argument names. The courses action carries an array, so it overrides equals and
 * hashCode to compare contents rather than array identity. The companion object is empty, so these
 * actions are created through their constructors.
 */
package app.profile.editing

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zenterel.core.entities.Course
import com.zenterel.zenterel.R
import java.util.Arrays

class EditProfileFragmentDirections private constructor() {
  data class ActionEditProfileFragmentToEditSimpleCourseDialog(
    val schoolId: String
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_editProfileFragment_to_editSimpleCourseDialog

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("schoolId", this.schoolId)
      return result
    }
  }

  data class ActionEditProfileFragmentToCountryPickerFragment(
    val countryCode: String? = null
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_editProfileFragment_to_countryPickerFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      // A null countryCode is still stored under its key, so the key is present either way.
      result.putString("countryCode", this.countryCode)
      return result
    }
  }

  data class ActionEditProfileFragmentToStudyLevelPickerFragment(
    val countryCode: String,
    val schoolId: String?
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_editProfileFragment_to_studyLevelPickerFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("countryCode", this.countryCode)
      // schoolId may be null and is then stored as a null value under its key.
      result.putString("schoolId", this.schoolId)
      return result
    }
  }

  data class ActionEditProfileFragmentToEditCoursesDialog(
    val schoolId: String,
    val selectedCoursesWhenOpen: Array<Course>
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_editProfileFragment_to_editCoursesDialog

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("schoolId", this.schoolId)
      // Course has to be Parcelable for this call to accept the array.
      result.putParcelableArray("selectedCoursesWhenOpen", this.selectedCoursesWhenOpen)
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (javaClass != other?.javaClass) return false

      other as ActionEditProfileFragmentToEditCoursesDialog

      if (schoolId != other.schoolId) return false
      // Arrays.equals compares element by element with Course.equals, so two distinct arrays
      // holding equal courses count as equal.
      if (!Arrays.equals(selectedCoursesWhenOpen, other.selectedCoursesWhenOpen)) return false

      return true
    }

    override fun hashCode(): Int {
      var result = schoolId.hashCode()
      // Uses the array's content hash, not its identity hash, so actions that are equal by equals
      // also hash the same.
      result = 31 * result + Arrays.hashCode(selectedCoursesWhenOpen)
      return result
    }
  }

  companion object
}
