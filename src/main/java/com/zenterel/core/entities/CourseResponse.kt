/*
 * Serializable course with required id and title strings, lacking the selected flag that Course
 * carries.
 */
package com.zenterel.core.entities

import kotlinx.serialization.Serializable

@Serializable
data class CourseResponse(
        val id: String,
        val title: String
)
