/*
 * Holds first and last name, graduation year, chosen courses and a study-level id.
 */
package app.model

import com.zenterel.core.entities.Course

data class ConfirmUserData(
    val firstName: String,
    val lastName: String,
    val yearOfGraduation: Int,
    val courses: List<Course>,
    val studyLevelId: String,
)
