/*
 * Holds one shortlisted job offer decoded by kotlinx.serialization, with each property mapped to
 * its snake_case JSON key; dates, URLs and ids stay as raw strings and are not parsed here.
 */
package com.zenterel.core.entities.job

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Under default Json settings, only remote_type, location_objects, company_id and
 * state_update_time may be missing from the input, because they default to null. Other nullable
 * fields need their key present but accept null. Non-null fields such as candidate_count or title
 * fail decoding if missing or null.
 */
@Serializable
data class ShortListResponse(
    @SerialName("application_deadline")
    val application_deadline: String,
    @SerialName("candidate_count")
    val candidate_count: Int,
    @SerialName("company_business_type")
    val company_business_type: String?,
    @SerialName("remote_type")
    val remote_type: String? = null,
    @SerialName("company_logo")
    val company_logo: String?,
    @SerialName("company_name")
    val company_name: String,
    @SerialName("company_url")
    val company_url: String?,
    @SerialName("contract_duration")
    val contract_duration: Int?,
    @SerialName("contract_type")
    val contract_type: String,
    @SerialName("employment_type")
    val employment_type: String?,
    @SerialName("first_activated_at")
    val first_activated_at: String?,
    @SerialName("id")
    val id: String,
    @SerialName("location_info")
    val location_info: String,
    @SerialName("offer_url")
    val offer_url: String,
    @SerialName("position_category")
    val position_category: String,
    @SerialName("private_offer")
    val private_offer: Boolean?,
    @SerialName("start_date")
    val start_date: String?,
    @SerialName("title")
    val title: String,
    @SerialName("work_experience")
    val work_experience: String,
    @SerialName("location_objects")
    val location_objects: List<LocationObject>? = null,
    @SerialName("company_id")
    val company_id: String? = null,
    @SerialName("state_update_time")
    val state_update_time: String? = null,
)
