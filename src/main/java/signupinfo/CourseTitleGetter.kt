/*
 * Function object mapping a Course to its nullable title.
 */
package signupinfo

import com.zenterel.core.entities.Course

object CourseTitleGetter : Function1<Course, String?> {
    override fun invoke(course: Course): String? = course.title
}
