/*
 * Decodes one experience record from JSON with kotlinx.serialization, mapping snake_case keys to
 * properties and keeping both times as unparsed strings.
 */
package com.zenterel.core.entities.profile

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Id, title, organization and startTime have no default, so decoding fails without them; the other
 * fields become null when absent.
 */
@Serializable
data class ExperienceResponse(
    val id: String,
    val type: String? = null,
    val title: String,
    val organization: OrganizationResponse,
    val location: LocationResponse? = null,
    @SerialName("start_time")
    val startTime: String,
    @SerialName("end_time")
    val endTime: String? = null,
    @SerialName("contract_type_object")
    val contractTypeObject: ContractTypeResponse? = null,
)
