package com.zenterel.core.entities.event

import kotlinx.serialization.Serializable

/** The company that owns an event, shaped like [SchoolOwnerResponse]. */
@Serializable
data class CompanyOwnerResponse(
    val id: String? = null,
    val name: String? = null,
    val logo_url: String? = null,
    val url: String? = null,
)
