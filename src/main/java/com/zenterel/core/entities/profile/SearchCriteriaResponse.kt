/*
 * Holds the search criteria returned for a profile, decoded from snake_case JSON keys into typed
 * nested response objects. It uses the same keys and defaults as the request shape, so the two
 * line up field for field.
 */
package com.zenterel.core.entities.profile

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Unlike the request, each list holds whole response objects rather than strings, and the lists
 * can't contain null. A missing list key decodes to an empty list, while a missing
 * contract_duration makes decoding fail.
 */
@Serializable
data class SearchCriteriaResponse(
    @SerialName("abroad_only") val abroadOnly: Boolean = false,
    @SerialName("start_at") val startAt: String? = null,
    @SerialName("company_categories") val companyCategories: List<CompanyCategoryResponse> = emptyList(),
    @SerialName("contract_duration") val contractDuration: ContractDurationResponse,
    @SerialName("contract_types") val contractTypes: List<ContractTypeResponse> = emptyList(),
    @SerialName("experience_levels") val experienceLevels: List<ExperienceLevelResponse> = emptyList(),
    @SerialName("locations") val locations: List<LocationResponse> = emptyList(),
    @SerialName("position_categories") val torvaVo: List<PositionCategoryResponse> = emptyList(),
) {
    // Labels each value with its serial name.
    override fun toString(): String =
        "SearchCriteriaResponse(abroad_only=$abroadOnly, start_at=$startAt, " +
            "company_categories=$companyCategories, contract_duration=$contractDuration, " +
            "contract_types=$contractTypes, experience_levels=$experienceLevels, " +
            "locations=$locations, position_categories=$torvaVo)"
}
