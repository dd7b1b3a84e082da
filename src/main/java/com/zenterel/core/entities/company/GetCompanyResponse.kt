/*
 * Serializable wrapper that holds one company-details object under the company key.
 */
package com.zenterel.core.entities.company

import kotlinx.serialization.Serializable

@Serializable
data class GetCompanyResponse(
    val company: CompanyAdditionalDetailsResponse
)
