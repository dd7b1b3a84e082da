/*
 * Callback that receives the Course a user picks.
 */
package course.selection

import com.zenterel.core.entities.Course

interface CourseSelectionListener {
    fun onCourseSelected(course: Course)
}
