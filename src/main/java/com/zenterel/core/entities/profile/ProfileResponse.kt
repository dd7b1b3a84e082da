/*
 * Models the profile payload handled through kotlinx.serialization, nesting other response types
 * for languages, resume, experiences, search criteria, courses and school. Each property is read
 * from and written to a JSON key identical to its own name.
 */
package com.zenterel.core.entities.profile

import com.zenterel.core.entities.CourseResponse
import com.zenterel.core.entities.SchoolResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so every key must be present when decoding.
 * is_subscribed_job_newsletter is the only property that accepts a JSON null; a null in any other
 * key makes decoding fail.
 */
@Serializable
data class ProfileResponse(
    @SerialName("can_access")
    val can_access: Boolean,
    @SerialName("first_name")
    val first_name: String,
    @SerialName("full_name")
    val full_name: String,
    @SerialName("languages")
    val languages: List<LanguageResponse>,
    @SerialName("last_name")
    val last_name: String,
    @SerialName("picture_uri")
    val picture_uri: String,
    @SerialName("presentation")
    val presentation: String,
    @SerialName("resume")
    val resume: ResumeResponse,
    @SerialName("experiences")
    val experiences: List<ExperienceResponse>,
    @SerialName("search_criteria")
    val search_criteria: SearchCriteriaResponse,
    @SerialName("student_profile_id")
    val student_profile_id: String,
    @SerialName("year_of_graduation")
    val year_of_graduation: Int,
    @SerialName("is_shortlist_optin")
    val is_shortlist_optin: Boolean,
    @SerialName("user_id")
    val user_id: String,
    @SerialName("courses")
    val courses: List<CourseResponse>,
    @SerialName("email")
    val email: String,
    @SerialName("is_fully_signed_up")
    val is_fully_signed_up: Boolean,
    @SerialName("school")
    val school: SchoolResponse,
    @SerialName("is_subscribed_job_newsletter")
    val is_subscribed_job_newsletter: Boolean?,
)
