/*
 * Wraps a company id as one serializable field named id.
 */
package com.zenterel.core.entities.company

import kotlinx.serialization.Serializable

@Serializable
data class GetCompanyRequest(
    val id: String
)
