package com.zenterel.core.entities.profile

import kotlinx.serialization.Serializable

/** A position category of the search criteria, shaped like [CompanyCategoryResponse]. */
@Serializable
data class PositionCategoryResponse(
    val id: String,
    val name: String,
    val key: String? = null
)
