/*
 * Maps a Course to its title, for use as a joinToString transform.
 */
package app.profile.editing

import com.zenterel.core.entities.Course

object CourseTitleMapper : (Course) -> String {
    override fun invoke(course: Course): String {
        return course.title
    }
}
