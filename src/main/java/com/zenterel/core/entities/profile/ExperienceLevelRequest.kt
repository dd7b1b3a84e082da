/*
 * Serializable key and name pair for an experience level, both optional.
 */
package com.zenterel.core.entities.profile

import kotlinx.serialization.Serializable

@Serializable
data class ExperienceLevelRequest(
    val key: String? = null,
    val name: String? = null,
)
