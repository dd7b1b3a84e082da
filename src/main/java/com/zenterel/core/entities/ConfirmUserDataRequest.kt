/*
 * Serializable payload for confirming a user's profile, sending each property under its snake_case
 * JSON key.
 */
package com.zenterel.core.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The five-argument constructor inserts the flag between year_of_graduation and course_ids when
 * forwarding; only the primary constructor can send terms_of_service as false.
 */
@Serializable
data class ConfirmUserDataRequest(
    @SerialName("first_name")
    val first_name: String,
    @SerialName("last_name")
    val last_name: String,
    @SerialName("year_of_graduation")
    val year_of_graduation: Int,
    @SerialName("terms_of_service")
    val terms_of_service: Boolean,
    @SerialName("course_ids")
    val course_ids: List<String>,
    @SerialName("study_level_id")
    val study_level_id: String
) {
    // Terms of service are always accepted when the request is built by the app
    constructor(
        first_name: String,
        last_name: String,
        year_of_graduation: Int,
        course_ids: List<String>,
        study_level_id: String
    ) : this(first_name, last_name, year_of_graduation, true, course_ids, study_level_id)
}
