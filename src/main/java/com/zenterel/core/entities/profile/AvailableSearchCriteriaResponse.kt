/*
 * Gathers the four lists of available search options into one serializable record.
 */
package com.zenterel.core.entities.profile

import kotlinx.serialization.Serializable

/**
 * Each list defaults to empty, so kotlinx.serialization decodes a payload that omits any of these
 * keys instead of failing.
 */
@Serializable
public data class AvailableSearchCriteriaResponse(
    public val company_categories: List<CompanyCategoryAvailableResponse> = emptyList(),
    public val contract_types: List<ContractTypeResponse> = emptyList(),
    public val company_business_types: List<CompanyBusinessTypeResponse> = emptyList(),
    public val position_categories: List<PositionCategoryAvailableResponse> = emptyList(),
)
