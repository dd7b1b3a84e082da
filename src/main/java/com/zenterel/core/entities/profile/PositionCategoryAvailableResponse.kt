/*
 * Recursive category node whose sub_categories hold children of this same type; id and name are
 * required to decode.
 */
package com.zenterel.core.entities.profile

import kotlinx.serialization.Serializable

@Serializable
data class PositionCategoryAvailableResponse(
    val position_category_id: String,
    val name: String,
    val sub_categories: List<PositionCategoryAvailableResponse>?,
)
