package com.zenterel.core.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A new account with its password, school, graduation year, courses and study level. */
@Serializable
data class SignUpDataRequest(
    @SerialName("first_name") val firstName: String,
    @SerialName("last_name") val lastName: String,
    @SerialName("email") val email: String,
    @SerialName("password") val password: String,
    @SerialName("school_id") val schoolId: String,
    @SerialName("year_of_graduation") val yearOfGraduation: Int,
    @SerialName("course_ids") val courseIds: List<String>,
    @SerialName("study_level_id") val studyLevelId: String
)
