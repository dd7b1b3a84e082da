package coursedialog

import com.zenterel.core.entities.Course
import java.util.function.Predicate

/** Matches the entries of a course selection that stand for [course]: the same id. */
class CourseRemovalPredicate(private val course: Course) : Predicate<Course> {
    override fun test(entry: Course) = entry.id == course.id
}
