/*
 * Describes one job ad decoded by kotlinx.serialization, each property bound to the snake_case
 * JSON key of the same name. It holds only data, with no methods or shared state. Properties
 * without a default must be present in the input. Properties with a default may be missing and
 * then take that value.
 */
package com.zenterel.core.entities.job

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults apply only when a key is absent, so an explicit JSON null still yields null for
 * jt_offer_page and matched_criteria, and callers must handle both null and the default. The three
 * string enums fall back to their UNSPECIFIED values, and both flags fall back to false.
 */
@Serializable
data class JobAdDetailedResponse(
    @SerialName("company_name") val company_name: String,
    @SerialName("contract_duration") val contract_duration: Int,
    @SerialName("contract_type") val contract_type: String,
    @SerialName("remote_type") val remote_type: String? = null,
    @SerialName("first_activated_at") val first_activated_at: String,
    @SerialName("location_info") val location_info: String,
    @SerialName("offer_url") val offer_url: String,
    @SerialName("jt_offer_page") val jt_offer_page: String? = "",
    @SerialName("private_offer") val private_offer: Boolean?,
    @SerialName("start_date") val start_date: String?,
    @SerialName("title") val title: String,
    @SerialName("id") val id: String,
    @SerialName("description") val description: String,
    @SerialName("position_category") val position_category: String,
    @SerialName("employment_type") val employment_type: String?,
    @SerialName("company_url") val company_url: String?,
    @SerialName("company_business_type") val company_business_type: String?,
    @SerialName("company_logo") val company_logo: String?,
    @SerialName("work_experience") val work_experience: String,
    @SerialName("fast_apply") val fast_apply: Boolean,
    @SerialName("company_id") val company_id: String?,
    @SerialName("matched_criteria") val matched_criteria: List<CriterionField>? = emptyList(),
    @SerialName("apply_type") val apply_type: String = "APPLY_TYPE_UNSPECIFIED",
    @SerialName("apply_format") val apply_format: String = "APPLY_FORMAT_UNSPECIFIED",
    @SerialName("status") val status: String = "STATUS_UNSPECIFIED",
    @SerialName("is_archived") val is_archived: Boolean = false,
    @SerialName("is_partner") val is_partner: Boolean = false,
    @SerialName("state_update_time") val state_update_time: String? = null,
)
