/*
 * Carries a profile's job search criteria as a serializable request body. It maps each Kotlin
 * property to a snake_case JSON key, and gives every field except the contract duration an empty,
 * null or false default.
 */
package com.zenterel.core.entities.profile

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The category, contract type and experience level lists hold nullable strings, so a JSON array
 * such as ["a", null] decodes. Decoding a body without contract_duration fails, because that field
 * has no default.
 */
@Serializable
data class SearchCriteriaRequest(
    @SerialName("abroad_only") val abroadOnly: Boolean = false,
    @SerialName("start_at") val startAt: String? = null,
    @SerialName("company_categories") val companyCategories: List<String?> = emptyList(),
    @SerialName("contract_duration") val contractDuration: ContractDurationRequest,
    @SerialName("contract_types") val contractTypes: List<String?> = emptyList(),
    @SerialName("experience_levels") val experienceLevels: List<String?> = emptyList(),
    @SerialName("locations") val locations: List<LocationRequest> = emptyList(),
    @SerialName("position_categories") val torvaVo: List<String?> = emptyList(),
) {
    // Labels each value with its serial name.
    override fun toString(): String =
        "SearchCriteriaRequest(abroad_only=$abroadOnly, start_at=$startAt, " +
            "company_categories=$companyCategories, contract_duration=$contractDuration, " +
            "contract_types=$contractTypes, experience_levels=$experienceLevels, " +
            "locations=$locations, position_categories=$torvaVo)"
}
