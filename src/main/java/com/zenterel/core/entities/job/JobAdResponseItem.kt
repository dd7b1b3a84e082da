/*
 * Describes one job ad as decoded from snake_case JSON with kotlinx.serialization. Properties with
 * no default must appear in the input, and the nullable ones among them accept an explicit null.
 * Properties with a default may be missing, and then take that value. Several string fields
 * default to sentinel values such as "STATUS_UNSPECIFIED" rather than null. Matched criteria and
 * locations are nested lists of CriterionField and LocationObject.
 */
package com.zenterel.core.entities.job

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class JobAdResponseItem(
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
    @SerialName("position_category") val position_category: String,
    @SerialName("employment_type") val employment_type: String?,
    @SerialName("company_url") val company_url: String?,
    @SerialName("company_business_type") val company_business_type: String?,
    @SerialName("company_logo") val company_logo: String?,
    @SerialName("work_experience") val work_experience: String,
    @SerialName("company_id") val company_id: String?,
    @SerialName("matched_criteria") val matched_criteria: List<CriterionField>?,
    @SerialName("location_objects") val location_objects: List<LocationObject>? = null,
    @SerialName("apply_type") val apply_type: String = "APPLY_TYPE_UNSPECIFIED",
    @SerialName("apply_format") val apply_format: String = "APPLY_FORMAT_UNSPECIFIED",
    @SerialName("is_archived") val is_archived: Boolean = false,
    @SerialName("expected_archive_time") val expected_archive_time: String? = null,
    @SerialName("status") val status: String = "STATUS_UNSPECIFIED",
    @SerialName("is_partner") val is_partner: Boolean = false,
    @SerialName("state_update_time") val state_update_time: String? = null,
)
