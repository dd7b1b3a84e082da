/*
 * Serializable payload pairing a student profile id with a boolean shortlist opt-in flag under
 * snake_case JSON keys.
 */
package com.zenterel.core.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TalentStatusRequest(
    @SerialName("student_profile_id") val student_profile_id: String,
    @SerialName("is_shortlist_optin") val is_shortlist_optin: Boolean
)
