/*
 * Serializable position category reference whose id and name both default to null.
 */
package com.zenterel.core.entities.profile

import kotlinx.serialization.Serializable

@Serializable
data class PositionCategoryRequest(
    val id: String? = null,
    val name: String? = null,
)
