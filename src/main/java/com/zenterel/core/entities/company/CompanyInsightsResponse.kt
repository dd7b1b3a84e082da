/*
 * Holds a company's insight count and link, mapped from snake_case keys total_insights and
 * insights_url.
 */
package com.zenterel.core.entities.company

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CompanyInsightsResponse(
    @SerialName(value = "total_insights")
    val totalInsights: Int?,
    @SerialName(value = "insights_url")
    val insightsUrl: String?
)
