/*
 * Holds one shortlisted job offer decoded by kotlinx.serialization, whose snake_case property
 * names match the JSON keys directly.
 */
package com.zenterel.core.entities.job

import kotlinx.serialization.Serializable

/**
 * Keys without defaults are required, so a missing one fails decoding; absent defaulted keys take
 * values like "" or -1, but an explicit JSON null stays null.
 */
@Serializable
data class ShortlistDetailedItemResponse(
    val application_deadline: String,
    val candidate_count: Int,
    val company_business_type: String? = "",
    val remote_type: String? = null,
    val company_logo: String? = "",
    val company_name: String,
    val company_url: String? = "",
    val contract_duration: Int? = -1,
    val contract_type: String,
    val employment_type: String? = "",
    val first_activated_at: String? = "",
    val id: String,
    val location_info: String,
    val offer_url: String,
    val position_category: String,
    val private_offer: Boolean? = false,
    val start_date: String? = "",
    val title: String,
    val work_experience: String,
    val description: String,
    val status: String? = "",
    val company_id: String? = null,
    val state_update_time: String? = null,
)
