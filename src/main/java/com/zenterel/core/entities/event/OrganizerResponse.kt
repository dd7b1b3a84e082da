/*
 * Serializable organizer record: logo and url may be absent, and every other field is required.
 */
package com.zenterel.core.entities.event

import kotlinx.serialization.Serializable

@Serializable
data class OrganizerResponse(
    val business_type: String,
    val id: String,
    val logo_url: String? = null,
    val name: String,
    val type: String,
    val url: String? = null,
)
