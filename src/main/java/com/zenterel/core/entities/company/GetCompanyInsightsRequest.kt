/*
 * Wraps a company name, serialized under the snake_case key company_name.
 */
package com.zenterel.core.entities.company

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetCompanyInsightsRequest(
    @SerialName(value = "company_name")
    val companyName: String
)
