/*
 * Serializable wrapper holding a list of CourseResponse entries under the key courses.
 */
package com.zenterel.core.entities

import kotlinx.serialization.Serializable

@Serializable
data class CourseListResponse(
        val courses: List<CourseResponse>
)
