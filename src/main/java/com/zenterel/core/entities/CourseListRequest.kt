/*
 * Serializable pair of a school_id and a name string, both required.
 */
package com.zenterel.core.entities

import kotlinx.serialization.Serializable

@Serializable
data class CourseListRequest(
        val school_id: String,
        val name: String
)
