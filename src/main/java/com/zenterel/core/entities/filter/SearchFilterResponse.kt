/*
 * Holds the filter options decoded from one serialized payload. It has eight collections, each
 * bound by @SerialName to a snake_case key, and the element types come from the profile and filter
 * packages.
 */
package com.zenterel.core.entities.filter

import com.zenterel.core.entities.profile.AvailableFilterStudyLevelResponse
import com.zenterel.core.entities.profile.CompanyBusinessTypeResponse
import com.zenterel.core.entities.profile.CompanyCategoryAvailableResponse
import com.zenterel.core.entities.profile.PositionCategoryAvailableResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to an empty list or map, so kotlinx.serialization decodes input that
 * lacks a key without error. The position_categories key is bound to torvaVo, so code reading that
 * data must use this property name. The locations map pairs string keys with integers.
 */
@Serializable
data class SearchFilterResponse(
    @SerialName("position_categories")
    val torvaVo: List<PositionCategoryAvailableResponse> = emptyList(),
    @SerialName("company_categories")
    val companyCategories: List<CompanyCategoryAvailableResponse> = emptyList(),
    @SerialName("company_business_types")
    val companyBusinessTypes: List<CompanyBusinessTypeResponse> = emptyList(),
    @SerialName("contract_types")
    val contractTypes: List<ContractFilterResponse> = emptyList(),
    @SerialName("available_languages")
    val availableLanguages: List<AvailableLanguageResponse> = emptyList(),
    @SerialName("locations")
    val locations: Map<String, Int> = emptyMap(),
    @SerialName("available_study_levels")
    val availableStudyLevels: List<AvailableFilterStudyLevelResponse> = emptyList(),
    @SerialName("contract_durations")
    val contractDurations: List<ContractDurationResponse> = emptyList()
) {
    // Prints the serial field names rather than the property names.
    override fun toString(): String =
        "SearchFilterResponse(position_categories=$torvaVo" +
            ", company_categories=$companyCategories" +
            ", company_business_types=$companyBusinessTypes" +
            ", contract_types=$contractTypes" +
            ", available_languages=$availableLanguages" +
            ", locations=$locations" +
            ", available_study_levels=$availableStudyLevels" +
            ", contract_durations=$contractDurations)"
}
