/*
 * Serializable key and name pair for one company business type; both are required.
 */
package com.zenterel.core.entities.profile

import kotlinx.serialization.Serializable

@Serializable
public data class CompanyBusinessTypeResponse(
    public val key: String,
    public val name: String,
)
