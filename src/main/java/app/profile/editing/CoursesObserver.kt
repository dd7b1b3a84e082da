/*
 * Writes the observed course list into the course text field as titles joined by " | ".
 */
package app.profile.editing

import androidx.lifecycle.Observer
import com.zenterel.core.entities.Course
import com.zenterel.profile.editing.EditProfileFragment

class CoursesObserver(val fragment: EditProfileFragment) : Observer<List<Course>?> {
    override fun onChanged(newValue: List<Course>?) {
        // Courses titled Math and Art give "Math | Art". A null list passes null to setText, and a
        // null binding throws.
        fragment.binding!!.fgEditProfileEtCourse.setText(newValue?.joinToString(" | ", transform = CourseTitleMapper))
    }
}
