/*
 * Holds the name, school id, graduation year and course ids to serialize, with the snake_case
 * property names used as the JSON keys.
 */
package com.zenterel.core.entities.profile

import kotlinx.serialization.Serializable

@Serializable
data class UpdateProfileRequest(
    val first_name: String,
    val last_name: String,
    val school_id: String,
    val year_of_graduation: Int,
    val course_ids: List<String>,
)
