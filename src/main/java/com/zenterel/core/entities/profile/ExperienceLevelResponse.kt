/*
 * Serializable key and name pair; fields absent from input default to null.
 */
package com.zenterel.core.entities.profile

import kotlinx.serialization.Serializable

@Serializable
data class ExperienceLevelResponse(
    val key: String? = null,
    val name: String? = null,
)
