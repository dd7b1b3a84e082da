/*
 * Serializable organization reply; any field missing from the input decodes as null.
 */
package com.zenterel.core.entities.profile

import kotlinx.serialization.Serializable

@Serializable
data class OrganizationResponse(
    val id: String? = null,
    val name: String? = null,
    val logo_uri: String? = null,
)
