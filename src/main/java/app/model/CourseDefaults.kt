/*
 * Supplies one shared placeholder Course whose id is the text "No course" and whose title is
 * empty.
 */
package app.model

import com.zenterel.core.entities.Course

object CourseDefaults {
    val NO_COURSE = Course(
        id = "No course",
        title = ""
    )
}
