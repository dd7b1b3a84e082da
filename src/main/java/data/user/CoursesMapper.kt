/*
 * Maps a course list response to domain Course objects, keeping only each entry's id and title, in
 * order.
 */
package data.user

import com.zenterel.core.entities.Course
import com.zenterel.core.entities.CourseListResponse

object CoursesMapper: Function1<CourseListResponse, List<Course>> {
    override operator fun invoke(response: CourseListResponse): List<Course> {
        return response.run {
            this.courses.map {
                Course(it.id, it.title)
            }
        }
    }
}
