/*
 * Orders courses exactly as CourseIdComparator does: ascending by id.
 */
package app.coursedialog

import com.zenterel.core.entities.Course
import java.util.Comparator

class CourseIdSortComparator : Comparator<Course> {
    override fun compare(first: Course, second: Course): Int {
        return compareValues(first.id, second.id)
    }
}
