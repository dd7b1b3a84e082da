/*
 * Serializable experience entry whose start time, end time and contract type use snake_case JSON
 * names.
 */
package com.zenterel.core.entities.profile

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Title, organization, location and startTime have no defaults, so callers must pass them; type
 * defaults to PROFESSIONAL_EXPERIENCE.
 */
@Serializable
data class ExperienceRequest(
    val id: String? = null,
    val title: String,
    val organization: OrganizationRequest,
    val location: LocationRequest?,
    @SerialName("start_time")
    val startTime: String,
    @SerialName("contract_type_object")
    val contractTypeObject: ContractTypeRequest? = null,
    @SerialName("end_time")
    val endTime: String? = null,
    val type: String = "PROFESSIONAL_EXPERIENCE",
)
