/*
 * Value type for a study level, holding its id, key and name.
 */
package app.profile

data class StudyLevel(
        val id: String,
        val key: String,
        val name: String
)
