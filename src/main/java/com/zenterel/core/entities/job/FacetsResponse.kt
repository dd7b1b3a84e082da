/*
 * Serializable holder of nine facet maps, each mapping a String key to an Int. Every map defaults
 * to empty, so a payload that omits a facet still decodes and yields an empty map.
 */
package com.zenterel.core.entities.job

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FacetsResponse(
    @SerialName("position_categories") val position_categories: Map<String, Int> = emptyMap(),
    @SerialName("company_categories") val company_categories: Map<String, Int> = emptyMap(),
    @SerialName("company_business_types") val company_business_types: Map<String, Int> = emptyMap(),
    @SerialName("contract_types") val contract_types: Map<String, Int> = emptyMap(),
    @SerialName("locations") val locations: Map<String, Int> = emptyMap(),
    @SerialName("locales") val locales: Map<String, Int> = emptyMap(),
    @SerialName("start_dates") val start_dates: Map<String, Int> = emptyMap(),
    @SerialName("study_levels") val study_levels: Map<String, Int> = emptyMap(),
    @SerialName("contract_durations") val contract_durations: Map<String, Int> = emptyMap(),
)
