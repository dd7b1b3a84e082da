/*
 * Serializable payload for a profile update; every field is required, and courses are sent as a
 * list of id strings.
 */
package com.zenterel.core.entities.profile

import kotlinx.serialization.Serializable

@Serializable
data class UpdateProfileData(
    val firstName: String,
    val lastName: String,
    val schoolId: String,
    val yearOfGraduation: Int,
    val courseIds: List<String>,
)
