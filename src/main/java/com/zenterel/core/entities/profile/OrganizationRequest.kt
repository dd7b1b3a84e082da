/*
 * Serializable organization request with all fields optional; logo_uri serializes under that exact
 * key.
 */
package com.zenterel.core.entities.profile

import kotlinx.serialization.Serializable

@Serializable
data class OrganizationRequest(
    val id: String? = null,
    val name: String? = null,
    val logo_uri: String? = null,
)
